/*
 * Holds one id card image row in a RecyclerView, setting the given view model on its data binding
 * and applying it at once.
 */
package com.draradex.qiangdanleida.ui

import androidx.recyclerview.widget.RecyclerView
import com.draradex.qiangdanleida.databinding.IdCardImageBinding

class IdCardHolder(val binding: IdCardImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(idCardImageViewModel: IdCardImageViewModel) {
        binding.viewModel = idCardImageViewModel
        binding.executePendingBindings()
    }

}
