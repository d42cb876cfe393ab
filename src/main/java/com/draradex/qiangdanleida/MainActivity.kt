/*
 * Main screen that shows three pages (home, chat and description fragments) in a ViewPager kept in
 * step with a bottom navigation bar. Swiping to a page selects the matching menu item, and tapping
 * an item jumps to its page. Each side therefore drives the other through its listener. onCreate
 * also stores the login extra sent by the login and register screens under the CARD preference.
 */
package com.draradex.qiangdanleida

import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.widget.NoScrollViewPager
import com.draradex.qiangdanleida.ui.ChatFragment
import com.draradex.qiangdanleida.ui.DescFragment
import com.draradex.qiangdanleida.ui.HomeFragment
import com.draradex.qiangdanleida.utils.PreferencesUtils

import kotlinx.android.synthetic.main.qdld_activity_main.*

class MainActivity : TranslucentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qdld_activity_main)
        initView()
        // When the activity is started without the extra, getStringExtra returns null, and that
        // null is what gets passed to putString.
        PreferencesUtils.putString(this@MainActivity, PreferencesUtils.CARD, intent.getStringExtra("login"))
    }

    private fun initView() {
        viewpager.adapter = MainAdapter(supportFragmentManager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // These positions must follow the getItem order in MainAdapter: 0 home, 1 discuss, 2
            // mine.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> bottomNavigationView.selectedItemId = R.id.wrapper_navigation_home
                    1 -> bottomNavigationView.selectedItemId = R.id.dpk_navigation_discuss
                    2 -> bottomNavigationView.selectedItemId = R.id.wrapper_navigation_mine
                }
            }

        })
        // Returning true marks the tapped item as selected; returning false for an unknown id
        // leaves the selection unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.wrapper_navigation_home -> {
                    // Passing false turns off smooth scrolling, so a distant page is shown
                    // directly without sliding past the others.
                    viewpager.setCurrentItem(0, false)
                    true
                }
                R.id.dpk_navigation_discuss -> {
                    viewpager.setCurrentItem(1, false)
                    true
                }
                R.id.wrapper_navigation_mine -> {
                    viewpager.setCurrentItem(2, false)
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    // This only applies on Lollipop and later, where window.statusBarColor exists; the system-bar
    // flag is needed for that color to be drawn.
    private fun setStatusBarColor(@ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.window.run {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@MainActivity, color)
            }
        }

    }

    // FragmentPagerAdapter calls getItem only for pages the FragmentManager does not already hold,
    // so each page fragment is built once and then reused.
    private class MainAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment()
                1 -> ChatFragment()
                2 -> DescFragment()
                else -> Fragment()
            }
        }

        /**
         * This count must agree with the three cases in getItem and with the three navigation
         * items.
         */
        override fun getCount(): Int = 3

    }
}
