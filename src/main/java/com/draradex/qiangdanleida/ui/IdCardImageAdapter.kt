/*
 * Adapter for a grid of up to three ID-card image slots, all read from the shared imageList. Each
 * bind builds a fresh IdCardImageViewModel from that list and the slot position. The adapter's
 * onItemClickListener is passed through to it, so tapping an empty slot reaches whoever set the
 * listener. After the list changes, the adapter must be notified for the extra slot to appear or
 * disappear.
 */
package com.draradex.qiangdanleida.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.qiangdanleida.databinding.IdCardImageBinding

class IdCardImageAdapter(var imageList: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read at bind time, so it must be set before rows bind for their taps to reach it.
     */
    var onItemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IdCardHolder(IdCardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // While fewer than 3 images exist, one extra slot is shown for adding the next one
    override fun getItemCount(): Int {
        return if (imageList.size < 3) imageList.size + 1 else imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view model indexes imageList by position, and by its size, on every bind.
        if (holder is IdCardHolder) holder.bind(IdCardImageViewModel(onItemClickListener, imageList, position))
    }

    /**
     * Gives no position, since only the single empty slot forwards taps.
     */
    interface OnItemClickListener {
        fun onItemClick()
    }
}
