/*
 * Supplies ticker text built from the three fields: name A, age 30 and money 5000 give
 * "A（30岁）成功借款5000元".
 */
package com.draradex.qiangdanleida.ui

import com.draradex.apparms.widget.notice.Notice

/**
 * A made-up notice for the home page's ticker.
 */
data class FakeNotice(val name: String, val money: Int, val age: Int) : Notice {
    override val text: String
        get() = "${name}（${age}岁）成功借款${money}元"
}
