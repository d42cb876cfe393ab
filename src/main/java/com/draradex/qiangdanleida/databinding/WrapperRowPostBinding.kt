/*
 * Binds one post row of wrapper_row_post from a DiscussData; PostViewHolder and PostDetailFragment
 * set data and then call executePendingBindings.
 */
package com.draradex.qiangdanleida.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.bindImageFromUrl
import com.draradex.qiangdanleida.model.DiscussData

/**
 * Written by hand for wrapper_row_post: the data-binding compiler is not served.
 */
class WrapperRowPostBinding private constructor(val root: View) {
    val avatar: ImageView = root.findViewById(R.id.avatar)
    var data: DiscussData? = null

    /**
     * Loads the avatar URL into the exposed avatar view and copies name, date, title and content.
     * With null data the texts are cleared and the image gets a null URL.
     */
    fun executePendingBindings() {
        bindImageFromUrl(avatar, data?.avatar)
        root.findViewById<TextView>(R.id.name).text = data?.name
        root.findViewById<TextView>(R.id.date).text = data?.date
        root.findViewById<TextView>(R.id.title).text = data?.title
        root.findViewById<TextView>(R.id.content).text = data?.content
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WrapperRowPostBinding(inflater.inflate(R.layout.wrapper_row_post, parent, attachToParent))
    }
}
