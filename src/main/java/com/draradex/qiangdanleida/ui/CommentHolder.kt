/*
 * Binds one comment row: it hands the CommitData to the data-binding layout and loads the avatar
 * separately. Avatars containing "http" are loaded remotely with Glide. Other values are treated
 * as local file paths and loaded only if the file exists, otherwise a default drawable is shown.
 * Both Glide paths apply a circle crop.
 */
package com.draradex.qiangdanleida.ui

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.databinding.WrapperRowCommitBinding
import com.draradex.qiangdanleida.model.CommitData

import java.io.File

class CommentHolder(val binding: WrapperRowCommitBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(commitData: CommitData, context: Context) {
        binding.data = commitData
        val avatar = commitData.avatar
        // Any string containing "http" is treated as a URL, including "https" values.
        if (avatar.contains("http")) {
            Glide.with(context).setDefaultRequestOptions(RequestOptions.circleCropTransform()).load(avatar).into(binding.avatar)
        } else {
            if (File(avatar).exists()) {
                Glide.with(context).setDefaultRequestOptions(RequestOptions.circleCropTransform()).load(avatar).into(binding.avatar)
            } else {
                binding.avatar.setImageResource(R.drawable.zxxb_ic_avatar_male)
            }
        }
        // Applies the binding immediately, so a recycled row does not show the previous comment's
        // data for a frame.
        binding.executePendingBindings()
    }
}
