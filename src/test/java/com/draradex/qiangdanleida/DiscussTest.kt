/*
 * Tests the discussion tab end to end: the post list, opening a post, publishing posts and
 * comments, the user's own posts, and what a guest may do. Most tests first sign in with the
 * seeded account, then switch MainActivity to the discussion tab. Data is placed straight into the
 * Room databases, which AppTest clears after each test.
 */
package com.draradex.qiangdanleida

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.CommitData
import com.draradex.qiangdanleida.model.CommitDatabase
import com.draradex.qiangdanleida.model.DiscussData
import com.draradex.qiangdanleida.model.DiscussDatabase
import com.draradex.qiangdanleida.ui.ChatFragment
import com.draradex.qiangdanleida.ui.PostDetailFragment
import com.draradex.qiangdanleida.ui.WrapperMyPostFragment
import com.draradex.qiangdanleida.ui.WrapperPublishCommit
import com.draradex.qiangdanleida.ui.WrapperPublishPost

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController

class DiscussTest : AppTest() {
    /**
     * No title is given, so it takes the empty default; its phone matches the signed-in account.
     */
    private val post = DiscussData(null, "15566667777", "", "15566667777", "2026-12-15", "第一帖")

    /** The discussion tab of a user who logged in with the seeded account. */
    private fun discuss(): ActivityController<MainActivity> {
        signIn("15566667777", "123456")
        // Signing in starts MainActivity, which is opened from the recorded intent before the tab
        // is tapped.
        return openedController(MainActivity::class.java).also { it.get().root().click(R.id.dpk_navigation_discuss) }
    }

    private fun View.rows() = findViewById<RecyclerView>(R.id.recyclerView).also { idle() }

    /**
     * Scrolls first because a RecyclerView holds view holders only for rows on screen; the !!
     * fails the test when the row is still not laid out.
     */
    private fun View.row(position: Int): View = rows().run {
        scrollToPosition(position)
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.right() = findViewById<View>(R.id.titleBar).lastChild()

    @Test
    fun listOpensPostsAndPublishing() {
        DiscussDatabase.getInstanceAllowMain(app).discussDao.insert(post)
        val chat = discuss().get().view<ChatFragment>()
        // One stored post gives four rows, so three of the rows do not come from the database; the
        // stored post is the last, at position 3.
        assertEquals(4, chat.rows().adapter?.itemCount)
        assertEquals(View.VISIBLE, chat.right().visibility)

        chat.row(3).performClick()
        val detail = opened(PostDetailFragment::class.java)
        assertEquals("第一帖", (detail.intent.getSerializableExtra("data") as DiscussData).content)
        chat.click(R.id.publish)
        opened(WrapperPublishPost::class.java)
        chat.right().performClick()
        opened(WrapperMyPostFragment::class.java)
    }

    @Test
    fun guestCannotPublish() {
        // A login extra of "0" gives the guest view: the right view is hidden, and publishing
        // leads to the login screen.
        val chat = main("0").also { it.root().click(R.id.dpk_navigation_discuss) }.view<ChatFragment>()
        assertEquals(View.GONE, chat.right().visibility)
        chat.click(R.id.publish)
        opened(LoginActivity::class.java)
    }

    @Test
    fun publishedPostShowsInTheListAndMyPosts() {
        val main = discuss()
        val chat = main.get().view<ChatFragment>()
        chat.click(R.id.publish)
        val publish = opened(WrapperPublishPost::class.java).root()
        publish.type(R.id.title, "标题")
        // A blank content is refused, and nothing is stored.
        publish.type(R.id.content, " ")
        publish.right().performClick()
        assertEquals(0, DiscussDatabase.getInstanceAllowMain(app).discussDao.getAllPosts().size)

        publish.type(R.id.content, "内容")
        publish.right().performClick()
        assertEquals("发布成功", toast())
        assertEquals(listOf("标题" to "内容"), DiscussDatabase.getInstanceAllowMain(app).discussDao.getPostsByPhone("15566667777").map { it.title to it.content })
        // The pause and resume come before the count is read, so the list is checked as it stands
        // when the user returns to the screen.
        main.pause().resume()
        assertEquals(4, chat.rows().adapter?.itemCount)
        chat.right().performClick()
        // My posts lists only the signed-in phone's post.
        assertEquals(1, opened(WrapperMyPostFragment::class.java).root().rows().adapter?.itemCount)
    }

    @Test
    fun myPostsEmptyViewLeadsToPublishing() {
        discuss().get().view<ChatFragment>().right().performClick()
        val mine = opened(WrapperMyPostFragment::class.java).root()
        // With no posts the empty view shows and the list is hidden, and both its post button and
        // the title's right view open publishing.
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, mine.findViewById<View>(R.id.recyclerView).visibility)
        mine.click(R.id.post)
        opened(WrapperPublishPost::class.java)
        mine.right().performClick()
        opened(WrapperPublishPost::class.java)
    }

    @Test
    fun postDetailShowsThePostAndItsComments() {
        CommitDatabase.getInstanceAllowMain(app).commitDao.insert(
            CommitData(null, "", "李*", "2026-12-15", "先了解收入", 2))
        val chat = discuss().get().view<ChatFragment>()
        chat.row(2).performClick()
        val detail = opened(PostDetailFragment::class.java).root()
        assertEquals("如何判断借贷人的还款能力？", detail.findViewById<View>(R.id.post).text(R.id.content))
        assertEquals(1, detail.rows().adapter?.itemCount)

        detail.right().performClick()
        // The right view passes the post's id under "id"; -1 would mean the extra was missing.
        assertEquals(2, opened(WrapperPublishCommit::class.java).intent.getIntExtra("id", -1))
    }

    @Test
    fun publishedCommentShowsUnderThePost() {
        val chat = discuss().get().view<ChatFragment>()
        chat.row(0).performClick()
        val detailController = openedController(UniqueActivity::class.java)
        val detail = detailController.get().root()
        detail.right().performClick()
        val commit = opened(WrapperPublishCommit::class.java)
        // Publishing with empty content keeps the screen open.
        commit.root().right().performClick()
        assertFalse(commit.isFinishing)

        commit.root().type(R.id.content, "多沟通")
        commit.root().right().performClick()
        assertEquals("发布成功", toast())
        assertTrue(commit.isFinishing)
        // Resuming the detail activity makes PostDetailFragment.onResume reload the comments, so
        // the new comment appears in the first row.
        detailController.pause().resume()
        assertEquals("多沟通", detail.row(0).text(R.id.content))
    }
}
