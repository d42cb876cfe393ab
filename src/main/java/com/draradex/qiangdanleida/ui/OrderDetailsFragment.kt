/*
 * Shows one order's details: the name, address, money and date passed in the launch extras fill
 * the top fields, while the age, education, work, account, social and phone rows get new random
 * values each time the view is set up. onCreateWithExtras must run before onPostActivityCreated,
 * because the latter reads the four lateinit fields. The take-order button checks the stored
 * real-name flag and sends users without it to RealInfoFragment.
 */
package com.draradex.qiangdanleida.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.IconTextRow
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.utils.PreferencesUtils
import kotlin.random.Random

class OrderDetailsFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    /**
     * These four are set only in onCreateWithExtras when extras is non-null, so reading any of
     * them before that throws.
     */
    lateinit var name: String
    lateinit var address : String
    lateinit var money : String
    lateinit var date : String
    private val eduArray = arrayOf("初中及小学以下", "中专/职专/高中", "高职/大专", "本科", "硕士", "博士")
    private val workArray = arrayOf("个体户", "上班族", "职工", "高管", "无业", "务农")
    private val accArray = arrayOf("是", "否")
    private val socArray = arrayOf("有", "无")
    //运营商号段信息
    private val telFirst =
        "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153"
            .split(",")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

    override fun onClick(v: View?) {
        when (v?.id) {
            // A REALNAME value of "1" only shows a message; any other value, including a missing
            // one, also opens the real-name screen.
            R.id.getorder -> {
                if (PreferencesUtils.getString(context, PreferencesUtils.REALNAME)=="1"){
                    ToastUtil.showToast("实名认证通过后方可接单")
                } else {
                    ToastUtil.showToast("请先进行实名认证")
                    UniqueActivity.launcher(this, RealInfoFragment::class.java)
                        .execute()
                }
            }
        }
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.let {
            name = it.getString("name")
            address = it.getString("address")
            money = it.getString("money")
            date = it.getString("date")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_orderdetails, container, false)
    }


    @SuppressLint("SetTextI18n")
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.getorder).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.name).text = name
        requireView().findViewById<IconTextRow>(R.id.address).setSubText(address)
        // substring(3) drops the first three characters of money and date, so both extras must be
        // at least three characters long.
        requireView().findViewById<TextView>(R.id.money).text = money.substring(3)
        requireView().findViewById<IconTextRow>(R.id.backmoney).setSubText(date.substring(3))
        requireView().findViewById<TextView>(R.id.time).text = "申请时间：2018.12."+getRandom(1,30)

        requireView().findViewById<IconTextRow>(R.id.age).setSubText(getRandom(18,60)+"岁")
        // getRandom(1,6) gives 1..6, and subtracting one gives indexes 0..5, which match the six
        // entries; the two-entry arrays use 1..2 the same way.
        requireView().findViewById<IconTextRow>(R.id.edu).setSubText(eduArray[getRandom(1,6).toInt()-1])
        requireView().findViewById<IconTextRow>(R.id.account).setSubText(accArray[getRandom(1,2).toInt()-1])
        requireView().findViewById<IconTextRow>(R.id.social).setSubText(socArray[getRandom(1,2).toInt()-1])
        requireView().findViewById<IconTextRow>(R.id.work).setSubText(workArray[getRandom(1,6).toInt()-1])
        requireView().findViewById<IconTextRow>(R.id.phone).setSubText(getTel())


    }

    /**
     * nextInt(max) gives 0..max-1, the modulo folds that into 0..max-min, and adding min shifts
     * the range; for (18,60), 0..59 % 43 + 18 gives 18..60, with 18..34 twice as likely. max must
     * be positive.
     */
    fun getRandom(min: Int,max: Int):String {
        return ((Random.nextInt(max)%(max-min+1) + min)).toString()
    }

    /**
     * Builds an 11-digit string from a three-digit prefix and two four-digit blocks; adding 10000
     * and then dropping the first character zero-pads, so 37 becomes 10037 and then "0037", and
     * the blocks run 0001..0888 and 0001..9100.
     */
    private fun getTel():String{
        val index = getNum(0, telFirst.size-1)
        val first = telFirst[index]
        val second = "${(getNum(1, 888)+10000)}".substring(1)
        val third = "${(getNum(1, 9100)+10000)}".substring(1)
        return first+second+third
    }

    /**
     * Truncating Math.random() scaled by the range size gives an integer from start to end
     * inclusive.
     */
    fun getNum(start:Int, end:Int): Int {
        return (Math.random()*(end-start+1)+start).toInt()
    }





}
