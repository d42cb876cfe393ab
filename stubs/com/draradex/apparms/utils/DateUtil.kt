/*
 * Stand-in for DateUtil of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone.
 */
package com.draradex.apparms.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
