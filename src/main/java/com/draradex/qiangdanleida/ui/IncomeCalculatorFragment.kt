/*
 * Screen that computes tax on a monthly income typed into money_et. Clicking the calculation
 * button first checks that the text parses as a double, and only then runs calculation. Otherwise
 * a toast asks for a valid number. The tax and the after-tax income are written into two text
 * views.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.draradex.apparms.utils.ToastUtil
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity

class IncomeCalculatorFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.calculation).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.calculation->{
                // Without this check an empty field or a lone point would reach parseDouble, which
                // throws NumberFormatException.
                if(requireView().findViewById<EditText>(R.id.money_et).text.toString().toDoubleOrNull()!=null){
                    calculation()
                }else{
                    ToastUtil.showToast("请填入正确数值")
                }
            }
        }
    }

    // Progressive tax brackets: rate on the part above each threshold plus the fixed tax of lower brackets
    private fun calculation(){
        val money = requireView().findViewById<EditText>(R.id.money_et)
        val income = java.lang.Double.parseDouble(money.text.toString())
        var result =0.0
        // Each fixed addend is the full tax of the lower brackets: 3000*0.03=90, 90+9000*0.1=990,
        // 990+13000*0.2=3590, 3590+10000*0.25=6090, 6090+20000*0.3=12090, 12090+25000*0.35=20840.
        // For example, 5000 gives (5000-3000)*0.1+90=290. A negative input falls into the first
        // branch and yields negative tax.
        when {
            income <= 3000 -> result = income * 0.03
            3000 < income && income <= 12000 -> result = (income - 3000) * 0.1+90
            12000 < income && income <= 25000 -> result = (income - 12000) * 0.2+990
            25000 < income && income <= 35000 -> result = (income - 25000) * 0.25+3590
            35000 < income && income <= 55000 -> result = (income - 35000) * 0.3+6090
            55000 < income && income <= 80000 -> result = (income - 55000) * 0.35+12090
            80000 < income -> result = (income - 80000) * 0.45+20840
        }
        // Rounded to two decimals for display only; after-tax income uses the unrounded result.
        requireView().findViewById<TextView>(R.id.month_tv).text = "应缴税额　"+ String.format("%.2f",result)
        requireView().findViewById<TextView>(R.id.rateall_tv).text = "税后收入　"+ String.format("%.2f",income-result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_incomecalculator,container,false)
    }

    /**
     * Extras are not used by this screen.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }
}
