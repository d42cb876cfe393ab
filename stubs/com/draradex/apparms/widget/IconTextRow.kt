/*
 * Stand-in for IconTextRow of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone: a row with an icon, a text and a sub text, all from the layout.
 */
package com.draradex.apparms.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.apparms.R

class IconTextRow(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val subText = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(32, 28, 32, 28)
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconTextRow)
        a.getDrawable(R.styleable.IconTextRow_android_icon)?.let {
            addView(ImageView(context).apply { setImageDrawable(it) }, LayoutParams(72, 72))
        }
        addView(TextView(context).apply {
            text = a.getString(R.styleable.IconTextRow_android_text)
            setPadding(24, 0, 24, 0)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        subText.text = a.getString(R.styleable.IconTextRow_subText)
        addView(subText)
        a.recycle()
    }

    fun setSubText(text: CharSequence?) {
        subText.text = text
    }
}
