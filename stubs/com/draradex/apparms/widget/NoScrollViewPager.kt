/*
 * Stand-in for NoScrollViewPager of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone: a ViewPager that pages only through setCurrentItem, never on swipes.
 */
package com.draradex.apparms.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?) = false

    override fun onInterceptTouchEvent(ev: MotionEvent?) = false
}
