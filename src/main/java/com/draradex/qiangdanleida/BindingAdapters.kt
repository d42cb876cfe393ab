/*
 * Data Binding adapters that let layouts load a URL into an ImageView with Glide, show an
 * epoch-millisecond Long as formatted text, and switch a view between visible and gone or
 * invisible from a nullable Boolean.
 */
package com.draradex.qiangdanleida

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Data Binding Adapters
 */
@BindingAdapter("imageFromUrl")
fun bindImageFromUrl(view: ImageView, imageUrl: String?) {
    // A null or empty URL skips the load, so the view keeps whatever drawable it already shows.
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(view.context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}
/**
 * requireAll = false lets a layout set only time; formatPattern then arrives as null and the
 * default pattern is used.
 */
@BindingAdapter("time", "formatPattern", requireAll = false)
fun formatTime(view: TextView, time: Long, pattern: String?) {
    val p = if (pattern.isNullOrEmpty()) "yyyy/MM/dd HH:mm:ss" else pattern
    view.text = SimpleDateFormat(p).format(Date(time))
}

@BindingAdapter("isGone")
fun bindViewIsGone(view: View, isGone: Boolean?) {
    // A null isGone counts as false, so an unset binding leaves the view visible;
    // bindViewInvisible below follows the same rule.
    if (isGone != null && isGone)
        view.visibility = View.GONE
    else
        view.visibility = View.VISIBLE
}

@BindingAdapter("invisible")
fun bindViewInvisible(view: View, invisible: Boolean?) {
    if (invisible != null && invisible)
        view.visibility = View.INVISIBLE
    else
        view.visibility = View.VISIBLE
}
