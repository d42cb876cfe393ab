/*
 * Shows one post and its comments. onCreateWithExtras takes the post from the extras, and
 * onPostActivityCreated draws it into the post frame and sets up the comment list. onResume
 * reloads that post's comments from the database each time the screen comes back. The title bar's
 * right view opens WrapperPublishCommit with the post's id.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.widget.TitleBar
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.databinding.WrapperRowPostBinding
import com.draradex.qiangdanleida.model.CommitDatabase
import com.draradex.qiangdanleida.model.DiscussData

/**
 * One post, from the extra "data", with its comments below.
 */
class PostDetailFragment : UniqueActivity.UniFragment() {
    lateinit var discussData: DiscussData
    lateinit var commentsAdapter: CommentsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragment_post_detail, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        // The cast throws when "data" is missing or holds something else, so this screen must be
        // launched with a DiscussData under that key.
        discussData = extras?.getSerializable("data") as DiscussData
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // attachToParent true puts the row straight into the post frame; the binding is not kept
        // after this.
        WrapperRowPostBinding.inflate(layoutInflater, requireView().findViewById<FrameLayout>(R.id.post), true).apply {
            data = discussData
            executePendingBindings()
        }
        commentsAdapter = CommentsAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = commentsAdapter
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener(View.OnClickListener {
            // A post without an id sends 0.
            UniqueActivity.launcher(this, WrapperPublishCommit::class.java).putExtra("id", discussData.id ?: 0).execute()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reading here rather than once at creation makes a comment published on the next screen
        // appear on return. It also relies on commentsAdapter already being set, since onResume
        // follows onActivityCreated.
        val commits = CommitDatabase.getInstanceAllowMain(requireContext()).commitDao.getCommitsByDiscussId(discussData.id ?: 0)
        commentsAdapter.setList(ArrayList(commits))
        commentsAdapter.notifyDataSetChanged()
    }
}
