/*
 * Binds one ID-card tile of id_card_image from an IdCardImageViewModel: executePendingBindings
 * copies the model's text, text visibility, image URL and click listener onto the views.
 */
package com.draradex.qiangdanleida.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.bindImageFromUrl
import com.draradex.qiangdanleida.ui.IdCardImageViewModel

/**
 * Written by hand for id_card_image: the data-binding compiler is not served.
 */
class IdCardImageBinding private constructor(val root: View) {
    var viewModel: IdCardImageViewModel? = null

    /**
     * Looks the views up again on every call. With no viewModel the text is cleared and left
     * VISIBLE, and the image and the listener both get null.
     */
    fun executePendingBindings() {
        val text = root.findViewById<TextView>(R.id.text)
        text.text = viewModel?.idtext
        text.visibility = viewModel?.textVisible ?: View.VISIBLE
        bindImageFromUrl(root.findViewById<ImageView>(R.id.image), viewModel?.imageUrl)
        root.setOnClickListener(viewModel?.listener)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            IdCardImageBinding(inflater.inflate(R.layout.id_card_image, parent, attachToParent))
    }
}
