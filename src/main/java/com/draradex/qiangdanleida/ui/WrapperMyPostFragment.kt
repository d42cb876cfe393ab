/*
 * Shows the signed-in user's own posts in a list and opens the screens for reading or writing a
 * post. The list is filled from the discuss table using the phone key stored under USERNAME in
 * preferences. It loads once when the view is set up and again on every resume, so a post saved in
 * WrapperPublishPost appears on return. Tapping a row starts PostDetailFragment with that row's
 * DiscussData. The post text view and the title bar's right button both start WrapperPublishPost,
 * and an empty result swaps the list for the empty view.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.widget.TitleBar
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.DiscussData
import com.draradex.qiangdanleida.model.DiscussDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils

class WrapperMyPostFragment : UniqueActivity.UniFragment() {
    /**
     * Assigned in onPostActivityCreated, and onResume refills it with fresh rows.
     */
    lateinit var postAdapter: PostAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wrapper_fragment_my_post, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        postAdapter = PostAdapter()
        postAdapter.setOnItemClickListener(object : PostAdapter.OnItemClickListener {
            override fun onItemClick(discussData: DiscussData) {
                // The whole DiscussData row goes to the detail screen under the "data" extra, so
                // that screen gets the row's fields directly.
                UniqueActivity.launcher(
                    context!!,
                    PostDetailFragment::class.java
                ).putExtra("data", discussData)
                    .execute()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = postAdapter
        val dao =
            DiscussDatabase.getInstanceAllowMain(context!!).discussDao
        // This is the same preference value WrapperPublishPost uses to find the author whose phone
        // it stores in each post.
        val username = PreferencesUtils.getString(context, PreferencesUtils.USERNAME)
        val data = dao.getPostsByPhone(username) as ArrayList<DiscussData>
        postAdapter.setData(data)
        // Exactly one of the list and the empty view is visible: one or more rows show the list,
        // and zero rows show the empty view.
        if (postAdapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
        // Both entry points open the same publish screen with no extras.
        requireView().findViewById<TextView>(R.id.post).setOnClickListener {
            UniqueActivity.launcher(this, WrapperPublishPost::class.java).execute()
        }
        requireView().findViewById<TitleBar>(R.id.titleBar)
            .setOnRightViewClickListener(View.OnClickListener {
                UniqueActivity.launcher(this, WrapperPublishPost::class.java).execute()
            })
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    /**
     * Reloads on each resume because WrapperPublishPost finishes right after inserting, and the
     * new post must then be listed.
     */
    override fun onResume() {
        super.onResume()
        val dao =
            DiscussDatabase.getInstanceAllowMain(context!!).discussDao
        val username = PreferencesUtils.getString(context, PreferencesUtils.USERNAME)
        val data = dao.getPostsByPhone(username) as ArrayList<DiscussData>
        postAdapter.setData(data)
        // A full refresh redraws every row after the list has been replaced.
        postAdapter.notifyDataSetChanged()
        // Same visibility rule as at setup, rerun because the row count can change between visits.
        if (postAdapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
    }
}
