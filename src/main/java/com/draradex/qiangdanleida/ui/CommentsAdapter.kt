/*
 * RecyclerView adapter that shows a list of CommitData using CommentHolder rows inflated from the
 * WrapperRowCommitBinding layout. Callers replace the contents through setList, and each row is
 * bound with the adapter's Context, which Glide uses for avatar loading.
 */
package com.draradex.qiangdanleida.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.qiangdanleida.databinding.WrapperRowCommitBinding
import com.draradex.qiangdanleida.model.CommitData

class CommentsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list = ArrayList<CommitData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: WrapperRowCommitBinding = WrapperRowCommitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentHolder(binding)
    }

    /**
     * Copies pList's elements into the adapter's own list, so later changes to pList do not affect
     * the displayed rows.
     */
    fun setList(pList: ArrayList<CommitData>) {
        list.clear()
        list.addAll(pList)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates CommentHolder instances, so this branch is the one that
        // binds each row.
        when (holder) {
            is CommentHolder -> {
                holder.bindData(list.get(position), context)
            }
        }
    }
}
