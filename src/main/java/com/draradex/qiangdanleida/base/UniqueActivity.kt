/*
 * Hosts any fragment named by class in its launch intent, so a screen can be opened without an
 * activity of its own. The companion's launcher puts the fragment's class name under FRAGMENT, and
 * onCreate builds that class through the fragment factory and adds it over the content view.
 * UniFragment subclasses then receive the same intent's extras in onCreateWithExtras and get
 * onPostActivityCreated once their view exists.
 */
package com.draradex.qiangdanleida.base

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity

/**
 * Hosts the one fragment whose class its launch intent names; the fragment gets the intent's extras.
 */
class UniqueActivity : TranslucentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the hosted fragment itself, and adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            // Throws when the intent lacks FRAGMENT, so open this activity only through launcher.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(FRAGMENT)!!)
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    abstract class UniFragment : Fragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            onCreateWithExtras(savedInstanceState, requireActivity().intent.extras)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            onPostActivityCreated(savedInstanceState)
        }

        abstract fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?)

        abstract fun onPostActivityCreated(savedInstanceState: Bundle?)

        fun finish() {
            requireActivity().finish()
        }
    }

    companion object {
        private const val FRAGMENT = "fragment"

        fun launcher(context: Context, cls: Class<out Fragment>): Launcher =
            Launcher.with(context, UniqueActivity::class.java).putExtra(FRAGMENT, cls.name)

        fun launcher(fragment: Fragment, cls: Class<out Fragment>): Launcher =
            Launcher.with(fragment, UniqueActivity::class.java).putExtra(FRAGMENT, cls.name)
    }
}
