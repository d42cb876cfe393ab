/*
 * Shows one post row. bindData sets the binding's post and routes a tap on the row to the listener
 * with that post, doing nothing when the listener is null. It then pushes the values into the
 * views.
 */
package com.draradex.qiangdanleida.ui

import androidx.recyclerview.widget.RecyclerView

import com.draradex.qiangdanleida.databinding.WrapperRowPostBinding
import com.draradex.qiangdanleida.model.DiscussData

class PostViewHolder(val binding: WrapperRowPostBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(discussData: DiscussData, onItemClickListener: PostAdapter.OnItemClickListener?) {
        binding.data = discussData
        binding.root.setOnClickListener { onItemClickListener?.onItemClick(discussData) }
        binding.executePendingBindings()
    }
}
