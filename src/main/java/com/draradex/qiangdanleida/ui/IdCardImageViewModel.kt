/*
 * Per-slot state for one ID-card cell: the image URL, visibility of the prompt text, the prompt
 * label and a click listener. A slot whose position is inside the list shows its image and hides
 * the prompt. Only an empty slot forwards taps.
 */
package com.draradex.qiangdanleida.ui

import android.view.View

import androidx.lifecycle.ViewModel

class IdCardImageViewModel(onItemClickListener: IdCardImageAdapter.OnItemClickListener?, imageList: ArrayList<String>, position:Int) : ViewModel() {
    /**
     * An empty string marks the slot that has no image yet.
     */
    val imageUrl = if (imageList.size > position) imageList[position] else ""
    val textVisible = if (imageList.size > position) View.GONE else View.VISIBLE
    private var textArray = arrayOf("添加身份证人面像", "添加身份证国徽像", "添加手持身份证像", "")
    /**
     * Indexed by list size rather than position, so with two images the label is the third prompt;
     * with three it is the empty entry.
     */
    val idtext = textArray[imageList.size]
    val listener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (imageUrl.isEmpty()) {
                onItemClickListener?.onItemClick()
            }
        }
    }
}
