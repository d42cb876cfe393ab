/*
 * Stand-in for TranslucentActivity of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone.
 */
package com.draradex.apparms

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.draradex.apparms.utils.ToastUtil

open class TranslucentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtil.context = applicationContext
    }

    /** Lays the content under a translucent status bar. */
    fun translucentStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
