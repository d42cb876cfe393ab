/*
 * Robolectric tests of the home page as a signed-in user ("1") or a guest ("0"), covering the
 * notice loop, the shortcut rows, the filter popup and order details. signedIn stores the seeded
 * phone number before main starts the activity, and home returns the HomeFragment's view. filter
 * drives the latest popup window that Robolectric's shadow application records, and visiblePages
 * reports which of the three order pages or the no-result view is showing. The filter state
 * carries over between popup openings, so filterCombinations depends on the order of its calls.
 */
package com.draradex.qiangdanleida

import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.draradex.apparms.widget.notice.NoticeView
import com.draradex.qiangdanleida.ui.HomeFragment
import com.draradex.qiangdanleida.ui.MineFragment
import com.draradex.qiangdanleida.ui.MyCustomFragment
import com.draradex.qiangdanleida.ui.MyOrderFragment
import com.draradex.qiangdanleida.ui.OrderDetailsFragment
import com.draradex.qiangdanleida.ui.RealInfoFragment
import com.draradex.qiangdanleida.utils.PreferencesUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.time.Duration

class HomeTest : AppTest() {
    private fun home(login: String): View = signedIn(login).view<HomeFragment>()

    private fun signedIn(login: String): MainActivity {
        // The username must be stored before the activity starts. The home page builds its label
        // from it: showsNoticesInTurnAndTheUser expects "用户7777", the number's last four digits.
        PreferencesUtils.putString(app, PreferencesUtils.USERNAME, "15566667777")
        return main(login)
    }

    /**
     * The result keeps this fixed id order, whatever the view tree's order is, so tests can
     * compare it with a plain listOf.
     */
    private fun visiblePages(home: View) =
        listOf(R.id.info_page_1, R.id.info_page_2, R.id.info_page_3, R.id.no_page).filter { home.findViewById<View>(it).visibility == View.VISIBLE }

    /** Opens the filter, taps the given values (a chosen one is cleared) and confirms. */
    private fun filter(home: View, vararg values: String) {
        home.click(R.id.filter_button)
        // This is re-read on every call, so it is always the popup that the click above just
        // opened.
        val popup = shadowOf(app).latestPopupWindow.contentView
        // withText gives null when no view has that text, and the !! then fails the test at once
        // instead of tapping nothing.
        for (value in values) popup.withText(value)!!.performClick()
        popup.withText("确定")!!.performClick()
    }

    @Test
    fun showsNoticesInTurnAndTheUser() {
        val home = home("1")
        assertEquals("用户7777", home.text(R.id.username))
        val notice = home.findViewById<NoticeView>(R.id.notice)
        // The stub NoticeView posts its next notice every 3000 ms, so each 3-second idle moves on
        // by one. The six reads come at 0, 3, 6, 9, 12 and 15 s. The sixth idle reaches 18 s,
        // wraps the index to 0 and shows the first notice again.
        val texts = (1..6).map {
            notice.text.toString().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }
        }
        // Each notice is one character, a literal *, one character, an age in full-width
        // parentheses, then 成功借款 and an amount in 元.
        assertTrue(texts.all { it.matches(Regex(".\\*.（\\d+岁）成功借款\\d+元")) })
        assertEquals("six notices, then the first again", texts[0], notice.text.toString())

        // The avatar and the two shortcut rows each lead to their own page, checked in this order.
        home.click(R.id.avatar)
        opened(MineFragment::class.java)
        home.click(R.id.mycustom)
        opened(MyCustomFragment::class.java)
        home.click(R.id.myorder)
        opened(MyOrderFragment::class.java)
    }

    @Test
    fun guestIsSentToLogin() {
        // With login "0" the same search button that opens order details for a signed-in user
        // sends the guest to LoginActivity.
        val home = home("0")
        assertEquals("登录/注册", home.text(R.id.username))
        home.click(R.id.search_btn1)
        opened(LoginActivity::class.java)
    }

    @Test
    fun filterShowsTheMatchingOrdersAndRefreshShowsAll() {
        val home = home("1")
        // Local household, age 18~30 and under 1000 元 match only the second page.
        filter(home, "本地户口", "18~30岁", "1000元以下")
        assertEquals(listOf(R.id.info_page_2), visiblePages(home))

        // Refreshing drops the filter's effect and shows all three pages again.
        home.click(R.id.reflash)
        assertEquals("已刷新", toast())
        assertEquals(listOf(R.id.info_page_1, R.id.info_page_2, R.id.info_page_3), visiblePages(home))
    }

    @Test
    fun filterCombinations() {
        val main = signedIn("1")
        // Leaving for the mine tab and returning means the filter runs on a home page that has
        // been shown again, not only on its first display.
        main.root().click(R.id.wrapper_navigation_mine)
        main.root().click(R.id.wrapper_navigation_home)
        val home = main.view<HomeFragment>()
        home.click(R.id.filter_button)
        // The popup's direct children are three groups, each with a title row and a tag row (6
        // views), plus the confirm button: 7.
        val groups = (shadowOf(app).latestPopupWindow.contentView as ViewGroup).childCount
        assertEquals("three groups, a title and tags each, and confirm", 7, groups)
        // Dismissing it here means the next filter call opens, and reads, a fresh popup.
        shadowOf(app).latestPopupWindow.dismiss()

        filter(home, "本地户口", "31-45岁", "1000-5000元")
        assertEquals(listOf(R.id.info_page_1), visiblePages(home))
        // The popup keeps earlier choices between openings, so only the money tag is tapped here,
        // and the result changes to the third page.
        filter(home, "1000元以下")
        assertEquals(listOf(R.id.info_page_3), visiblePages(home))
        // 本地户口 is already chosen, so tapping it again clears the household group.
        filter(home, "本地户口")
        assertEquals("the cleared group matches no page", listOf(R.id.no_page), visiblePages(home))
        filter(home, "非本地户口")
        assertEquals(listOf(R.id.no_page), visiblePages(home))
    }

    @Test
    fun orderDetailsAndTakingTheOrder() {
        val home = home("1")
        // When signed in, the search button opens details of a masked order: 王*明, 5000元, 12
        // months, and an 11-digit phone number starting with 1.
        home.click(R.id.search_btn1)
        val details = opened(OrderDetailsFragment::class.java).view<OrderDetailsFragment>()
        assertEquals("王*明", details.text(R.id.name))
        assertEquals("5000元", details.text(R.id.money))
        assertEquals("12个月", details.findViewById<View>(R.id.backmoney).lastChild().text)
        assertTrue(details.findViewById<View>(R.id.phone).lastChild().text.matches(Regex("1\\d{10}")))

        // Without the REALNAME flag, taking the order shows a toast and opens real-name
        // verification.
        details.click(R.id.getorder)
        assertEquals("请先进行实名认证", toast())
        opened(RealInfoFragment::class.java)
        // REALNAME "1" marks a verification that is submitted but still under review, so the order
        // is still refused, with a different toast.
        PreferencesUtils.putString(app, PreferencesUtils.REALNAME, "1")
        details.click(R.id.getorder)
        assertEquals("实名认证通过后方可接单", toast())
    }

    @Test
    fun myCustomersAndOrdersLeadToOrders() {
        val home = home("1")
        home.click(R.id.mycustom)
        // The empty customer and order pages each offer a button back to the order list on the
        // home page.
        opened(MyCustomFragment::class.java).root().click(R.id.get_custom)
        opened(HomeFragment::class.java)
        home.click(R.id.myorder)
        opened(MyOrderFragment::class.java).root().click(R.id.get_order)
        opened(HomeFragment::class.java)
    }
}
