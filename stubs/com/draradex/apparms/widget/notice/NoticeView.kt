/*
 * Stand-in for NoticeView of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone: shows the text of each notice in turn, in one line, in a loop.
 */
package com.draradex.apparms.widget.notice

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/** An item NoticeView can show. */
interface Notice {
    val text: String
}

class NoticeView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var notices: List<Notice> = emptyList()
    private var index = 0
    private val showNext = object : Runnable {
        override fun run() {
            text = notices[index].text
            index = (index + 1) % notices.size
            postDelayed(this, 3000)
        }
    }

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setNoticeList(list: List<Notice>) {
        removeCallbacks(showNext)
        notices = list
        index = 0
        if (list.isNotEmpty()) showNext.run()
    }
}
