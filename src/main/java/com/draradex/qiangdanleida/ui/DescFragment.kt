/*
 * Offers two entries, each opening a calculator fragment in a new UniqueActivity; the screen needs
 * no launch extras.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity

/**
 * The third tab: the entries of the two calculators.
 */
class DescFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    /**
     * Runs once the view exists, so requireView finds both entries.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.car_calculator).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.income_calculator).setOnClickListener(this)
    }

    /**
     * Any other id, or a null view, falls through without action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.car_calculator -> UniqueActivity.launcher(this, CarCalculatorFragment::class.java).execute()
            R.id.income_calculator -> UniqueActivity.launcher(this, IncomeCalculatorFragment::class.java).execute()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_desc, container, false)
    }

    /**
     * Nothing is read from the extras.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }
}
