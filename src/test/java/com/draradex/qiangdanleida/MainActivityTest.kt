/*
 * Checks that the bottom navigation and the ViewPager keep each other in step. The mine tab moves
 * the pager to page 2 and shows DescFragment, while setting page 1 directly selects the discuss
 * item. Starting signed in also sets the CARD preference to "1".
 */
package com.draradex.qiangdanleida

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.draradex.qiangdanleida.utils.PreferencesUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

import org.junit.Assert.assertEquals
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun tabsAndPagesFollowEachOther() {
        PreferencesUtils.putString(app, PreferencesUtils.USERNAME, "15566667777")
        val main = main("1")
        assertEquals("1", PreferencesUtils.getString(main, PreferencesUtils.CARD))
        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        val navigation = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        main.findViewById<View>(R.id.wrapper_navigation_mine).performClick()
        // The pager and the navigation update through posted work, so the looper is idled before
        // each check.
        idle()
        assertEquals(2, pager.currentItem)
        main.view<com.draradex.qiangdanleida.ui.DescFragment>()

        pager.currentItem = 1
        idle()
        assertEquals(R.id.dpk_navigation_discuss, navigation.selectedItemId)
    }
}
