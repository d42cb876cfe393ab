/*
 * Stand-in for TitleBar of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone: a back arrow that closes the activity, the title and a right view,
 * with title and rightText from the layout.
 */
package com.draradex.apparms.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.apparms.R

class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val rightView: TextView

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        addView(label("←").apply { setOnClickListener { (context as? Activity)?.finish() } })
        addView(label(a.getString(R.styleable.TitleBar_title)), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        rightView = label(a.getString(R.styleable.TitleBar_rightText))
        addView(rightView)
        a.recycle()
    }

    private fun label(text: CharSequence?) = TextView(context).apply {
        this.text = text
        textSize = 17f
        gravity = Gravity.CENTER
        setPadding(32, 0, 32, 0)
    }

    fun setOnRightViewClickListener(listener: View.OnClickListener) = rightView.setOnClickListener(listener)

    fun setRightVisible(visible: Boolean) {
        rightView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
