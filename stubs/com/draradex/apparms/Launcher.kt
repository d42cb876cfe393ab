/*
 * Stand-in for Launcher of com.draradex.apparms, the maker's own library, which no registry serves;
 * written from this app's calls alone: builds an intent for an activity and starts it.
 */
package com.draradex.apparms

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import java.io.Serializable

class Launcher private constructor(private val context: Context, private val fragment: Fragment?, cls: Class<*>) {
    private val intent = Intent(context, cls)

    fun putExtra(name: String, value: String?): Launcher = apply { intent.putExtra(name, value) }

    fun putExtra(name: String, value: Int): Launcher = apply { intent.putExtra(name, value) }

    fun putExtra(name: String, value: Serializable?): Launcher = apply { intent.putExtra(name, value) }

    fun execute() {
        fragment?.startActivity(intent) ?: context.startActivity(intent)
    }

    fun execute(requestCode: Int) {
        fragment?.startActivityForResult(intent, requestCode)
            ?: (context as Activity).startActivityForResult(intent, requestCode)
    }

    companion object {
        fun with(context: Context, cls: Class<*>) = Launcher(context, null, cls)

        fun with(fragment: Fragment, cls: Class<*>) = Launcher(fragment.requireContext(), fragment, cls)
    }
}
