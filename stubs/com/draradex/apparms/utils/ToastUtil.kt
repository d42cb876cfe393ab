/*
 * Stand-in for ToastUtil of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone. TranslucentActivity hands it the application context.
 */
package com.draradex.apparms.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

object ToastUtil {
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context

    fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
