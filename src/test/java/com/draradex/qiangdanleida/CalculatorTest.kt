/*
 * Walks the tools tab into each calculator, then checks its results and its refusal of bad input.
 */
package com.draradex.qiangdanleida

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.draradex.qiangdanleida.ui.CarCalculatorFragment
import com.draradex.qiangdanleida.ui.DescFragment
import com.draradex.qiangdanleida.ui.IncomeCalculatorFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CalculatorTest : AppTest() {
    /**
     * Opens the tab through the bottom navigation and taps the entry on DescFragment. It then
     * checks that the new host activity holds the expected fragment and returns that activity's
     * root.
     */
    private fun calculator(entry: Int, fragment: Class<out androidx.fragment.app.Fragment>): View {
        val main = main(null)
        main.root().click(R.id.wrapper_navigation_mine)
        main.view<DescFragment>().click(entry)
        return opened(fragment).root()
    }

    private fun choose(item: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
        idle()
    }

    @Test
    fun toolsTabOpensBothCalculators() {
        calculator(R.id.car_calculator, CarCalculatorFragment::class.java)
        calculator(R.id.income_calculator, IncomeCalculatorFragment::class.java)
    }

    @Test
    fun carLoanPayments() {
        val car = calculator(R.id.car_calculator, CarCalculatorFragment::class.java)
        car.type(R.id.money_et, "100000")
        car.type(R.id.rate_et, "12")
        car.click(R.id.year)
        choose(0)
        car.click(R.id.calculation)
        // With the first-payment choice still unset, the calculation is refused.
        assertEquals("请填入正确数值", toast())

        car.click(R.id.first)
        choose(0)
        car.click(R.id.calculation)
        // These figures fit 70000 repaid in 12 equal monthly payments at 1% a month: 70000 × 0.01
        // × 1.01^12 / (1.01^12 − 1) ≈ 6219.42.
        assertEquals("月均还款　6219.42", car.text(R.id.month_tv))
        assertEquals("利息总和　4632.98", car.text(R.id.rateall_tv))
        assertEquals("本息合计　74632.98", car.text(R.id.all_tv))

        // A lone dot is not a number and is refused.
        car.type(R.id.rate_et, ".")
        car.click(R.id.calculation)
        assertEquals("请填入正确数值", toast())
    }

    @Test
    fun incomeTax() {
        val income = calculator(R.id.income_calculator, IncomeCalculatorFragment::class.java)
        // An empty amount is refused.
        income.click(R.id.calculation)
        assertEquals("请填入正确数值", toast())

        income.type(R.id.money_et, "10000")
        income.click(R.id.calculation)
        // The expected tax fits the whole amount taxed by bracket: 3000 × 3% = 90, 10000 × 10% −
        // 210 = 790, and 20000 × 20% − 1410 = 2590.
        assertEquals("应缴税额　790.00", income.text(R.id.month_tv))
        assertEquals("税后收入　9210.00", income.text(R.id.rateall_tv))
        income.type(R.id.money_et, "3000")
        income.click(R.id.calculation)
        assertEquals("应缴税额　90.00", income.text(R.id.month_tv))
        income.type(R.id.money_et, "20000")
        income.click(R.id.calculation)
        assertEquals("应缴税额　2590.00", income.text(R.id.month_tv))

        income.type(R.id.money_et, ".")
        income.click(R.id.calculation)
        assertEquals("请填入正确数值", toast())
    }
}
