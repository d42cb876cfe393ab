/*
 * Robolectric tests of the mine page. mine() logs in through the login screen with the seeded
 * account, then taps the home avatar. The tests cover the rename dialog, the share chooser, the
 * real-name gate, the shortcut rows, logout, password reset, and a real-name submission that needs
 * a name, an ID number and three photos. Preferences and UserDatabase carry state between steps,
 * such as NAME, REALNAME and the changed password.
 */
package com.draradex.qiangdanleida

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.UserDatabase
import com.draradex.qiangdanleida.ui.HomeFragment
import com.draradex.qiangdanleida.ui.MineFragment
import com.draradex.qiangdanleida.ui.MyCustomFragment
import com.draradex.qiangdanleida.ui.MyOrderFragment
import com.draradex.qiangdanleida.ui.RealInfoFragment
import com.draradex.qiangdanleida.ui.ResetPwdFragment
import com.draradex.qiangdanleida.utils.PreferencesUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MineTest : AppTest() {
    /** Logs in with the seeded account and opens the mine page from the home page's avatar. */
    private fun mine(): UniqueActivity {
        signIn("15566667777", "123456")
        opened(MainActivity::class.java).view<HomeFragment>().click(R.id.avatar)
        return opened(MineFragment::class.java)
    }

    @Test
    fun mineRowsDoTheirWork() {
        val mine = mine()
        val root = mine.view<MineFragment>()
        root.click(R.id.realname)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (mine.supportFragmentManager.fragments[0] as MineFragment).et.setText("小明")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("小明", root.findViewById<View>(R.id.realname).lastChild().text.toString())
        assertEquals("小明", PreferencesUtils.getString(mine, PreferencesUtils.NAME))
        // A second login and a fresh mine page still show the name, so it comes from the NAME
        // preference and not from the old view.
        assertEquals("小明", mine().view<MineFragment>().findViewById<View>(R.id.realname).lastChild().text.toString())

        root.click(R.id.share)
        // Share starts a chooser that wraps an ACTION_SEND intent.
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)

        // The info row depends on REALNAME. Without it the row opens verification; with "1" it
        // only toasts that review is pending.
        root.click(R.id.info)
        opened(RealInfoFragment::class.java)
        PreferencesUtils.putString(mine, PreferencesUtils.REALNAME, "1")
        root.click(R.id.info)
        assertEquals("实名认证待审核中……", toast())

        root.click(R.id.mycustom)
        opened(MyCustomFragment::class.java)
        root.click(R.id.myorder)
        opened(MyOrderFragment::class.java)
        root.click(R.id.resetPsd)
        opened(ResetPwdFragment::class.java)
        root.click(R.id.logout)
        // Logging out restarts MainActivity with login "0", the guest state.
        assertEquals("0", opened(MainActivity::class.java).intent.getStringExtra("login"))
    }

    @Test
    fun newPasswordLogsIn() {
        mine().view<MineFragment>().click(R.id.resetPsd)
        val reset = opened(ResetPwdFragment::class.java)
        // An empty new password is refused with a toast, and the page stays open.
        reset.root().click(R.id.next)
        assertEquals("请输入新密码", toast())
        assertFalse(reset.isFinishing)

        // A non-empty password replaces the stored one and closes the page, after which only the
        // new password is used to log in.
        reset.root().type(R.id.password, "654321")
        reset.root().click(R.id.next)
        assertTrue(reset.isFinishing)
        assertEquals("654321", UserDatabase.getInstanceAllowMain(app).userDao.getUserByPhone("15566667777")?.password)
        signIn("15566667777", "654321")
        opened(MainActivity::class.java)
    }

    @Test
    fun realNameNeedsNameNumberAndThreePhotos() {
        mine().view<MineFragment>().click(R.id.info)
        val real = opened(RealInfoFragment::class.java)
        val root = real.view<RealInfoFragment>()
        val photos = root.findViewById<RecyclerView>(R.id.recyclerView)
        root.click(R.id.submit)
        assertEquals("请填写姓名和身份证号", toast())
        root.type(R.id.name, "王小明")
        root.type(R.id.idcard, "110101199001011234")
        // With the name and ID filled in, each submit before the third photo fails. Photo 1:
        // submit with 0 photos fails, then slot 0 is filled. Photo 2: fails with 1. Photo 3: fails
        // with 2. Each tap on a slot starts ACTION_GET_CONTENT for a result, and receiveResult
        // returns a content URI for it.
        for (photo in 1..3) {
            root.click(R.id.submit)
            assertEquals("请添加三张身份证照片", toast())
            photos.getChildAt(photo - 1).performClick()
            val picker = shadowOf(real).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            shadowOf(real).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/$photo")))
            idle()
        }
        assertEquals(3, photos.adapter?.itemCount)
        root.click(R.id.submit)
        // A complete submission sets REALNAME to "1" and closes the page.
        assertEquals("1", PreferencesUtils.getString(real, PreferencesUtils.REALNAME))
        assertTrue(real.isFinishing)
    }
}
