/*
 * Loan calculator screen for a car purchase: the user picks a term in years and a down-payment
 * share from dialogs, enters price and annual rate, and gets a monthly instalment, total interest
 * and total repayment. Clicks from the year row, first-payment row and calculate button all go
 * through onClick, which validates the inputs before calling calculation. The dialogs write their
 * choice straight into year_tv and first_tv. calculation later reads those texts back as its
 * inputs.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.draradex.apparms.utils.ToastUtil
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity

import kotlin.math.pow

class CarCalculatorFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Listeners can only be attached here because the view inflated in onCreateView must
        // already exist for requireView to succeed.
        requireView().findViewById<LinearLayout>(R.id.year).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calculation).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.first).setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_carcalculator, container, false)
    }

    /**
     * Dialog options: the year entries are parsed back to numbers in calculation, and the
     * percentage labels must match the strings in calculation's when block.
     */
    private var yearArray = arrayOf("1", "2", "3", "4", "5")
    private var firstArray = arrayOf("30%", "40%", "50%", "60%")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.year -> showYearDialog()
            R.id.calculation -> if (requireView().findViewById<EditText>(R.id.money_et).text.toString().toDoubleOrNull() != null
                    && requireView().findViewById<TextView>(R.id.year_tv).length() > 0
                    && requireView().findViewById<EditText>(R.id.rate_et).text.toString().toDoubleOrNull() != null
                    && requireView().findViewById<TextView>(R.id.first_tv).length() > 0) {
                calculation()
            } else {
                ToastUtil.showToast("请填入正确数值")
            }
            R.id.first -> showFirstDialog()
        }
    }

    private fun showFirstDialog() {
        // The preselected index 0 is only the dialog's highlight. first_tv changes only when the
        // user taps an item.
        AlertDialog.Builder(context!!)
                .setSingleChoiceItems(firstArray, 0) { dialog, which ->
                    requireView().findViewById<TextView>(R.id.first_tv).text = firstArray.get(which)
                    dialog.dismiss()
                }
                .show()
    }

    private fun calculation() {
        // Matches the label text written by showFirstDialog; any unmatched text falls back to a
        // 30% down payment.
        val firstRatio = when (requireView().findViewById<TextView>(R.id.first_tv).text) {
            "30%" -> 0.3
            "40%" -> 0.4
            "50%" -> 0.5
            "60%" -> 0.6
            else -> 0.3
        }
        val rate=requireView().findViewById<EditText>(R.id.rate_et).text.toString().toDouble()
        val year=requireView().findViewById<TextView>(R.id.year_tv).text.toString().toDouble()
        val amount=requireView().findViewById<EditText>(R.id.money_et).text.toString().toDouble()
        val financedAmount=amount*(1-firstRatio)
        // The annual percentage becomes a monthly fraction. For example, 4.8 gives 4.8/100/12 =
        // 0.004.
        val monthRate=rate/100/12
        val rateFactor=1+monthRate
        // equal monthly instalment over 12 * year months
        val monthPay=if (monthRate == 0.0) financedAmount/(12*year) else monthRate*financedAmount*rateFactor.pow(12*year)/((rateFactor.pow(12*year)-1))
        val totalPay=monthPay*12*year
        val monPay=(String.format("%.2f",monthPay))
        requireView().findViewById<TextView>(R.id.month_tv).text="月均还款　$monPay"
        // Interest is total repayment minus the financed amount. In the example that is about
        // 71833 − 70000 ≈ 1833.
        val sumPay=String.format("%.2f",(totalPay-financedAmount))
        requireView().findViewById<TextView>(R.id.rateall_tv).text="利息总和　$sumPay"
        val allPay=String.format("%.2f",totalPay)
        requireView().findViewById<TextView>(R.id.all_tv).text="本息合计　$allPay"
    }



    private fun showYearDialog() {
        AlertDialog.Builder(context!!)
                .setSingleChoiceItems(yearArray, 0) { dialog, which ->
                    requireView().findViewById<TextView>(R.id.year_tv).text = yearArray.get(which)
                    dialog.dismiss()
                }
                .show()
    }


}
