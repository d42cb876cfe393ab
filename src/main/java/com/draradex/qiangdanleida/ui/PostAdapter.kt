/*
 * Feeds a RecyclerView with DiscussData rows and binds each one through PostViewHolder together
 * with the optional item-click listener.
 */
package com.draradex.qiangdanleida.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.qiangdanleida.databinding.WrapperRowPostBinding
import com.draradex.qiangdanleida.model.DiscussData

class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * setData clears this list and copies in the caller's entries, so later changes to the passed
     * list don't reach the adapter.
     */
    private val list = ArrayList<DiscussData>()
    /**
     * This stays null until setOnItemClickListener is called, and bindData receives it as it is.
     */
    private var onItemClickListener :OnItemClickListener?= null

    fun setOnItemClickListener(l: OnItemClickListener){
        this.onItemClickListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WrapperRowPostBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PostViewHolder(binding)
    }

    fun setData(list: ArrayList<DiscussData>){
        this.list.clear()
        this.list.addAll(list)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a PostViewHolder, so this check passes for every row
        // whatever the viewType.
        if (holder is PostViewHolder) {
            holder.bindData(list[position], onItemClickListener)
        }
    }


    interface OnItemClickListener {
        fun onItemClick(discussData: DiscussData)
    }
}
