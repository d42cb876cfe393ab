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

    lateinit var named: String
    lateinit var addressed : String
    lateinit var moneyed : String
    lateinit var dated : String
    private val eduArray = arrayOf("初中及小学以下", "中专/职专/高中", "高职/大专", "本科", "硕士", "博士")
    private val wordArray = arrayOf("个体户", "上班族", "职工", "高管", "无业", "务农")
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
            named = it.getString("name")
            addressed = it.getString("address")
            moneyed = it.getString("money")
            dated = it.getString("date")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_orderdetails, container, false)
    }


    @SuppressLint("SetTextI18n")
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.getorder).setOnClickListener(this)

        val nam = requireView().findViewById<TextView>(R.id.name)
        nam.text = named
        val add = requireView().findViewById<IconTextRow>(R.id.address)
        add.setSubText(addressed)
        val mon = requireView().findViewById<TextView>(R.id.money)
        mon.text = moneyed.substring(3)
        val bak = requireView().findViewById<IconTextRow>(R.id.backmoney)
        bak.setSubText(dated.substring(3))
        val time = requireView().findViewById<TextView>(R.id.time)
        time.text = "申请时间：2018.12."+getRandom(1,30)

        val age = requireView().findViewById<IconTextRow>(R.id.age)
        age.setSubText(getRandom(18,60)+"岁")
        val edu = requireView().findViewById<IconTextRow>(R.id.edu)
        edu.setSubText(eduArray[getRandom(1,6).toInt()-1])
        val account = requireView().findViewById<IconTextRow>(R.id.account)
        account.setSubText(accArray[getRandom(1,2).toInt()-1])
        val social = requireView().findViewById<IconTextRow>(R.id.social)
        social.setSubText(socArray[getRandom(1,2).toInt()-1])
        val work = requireView().findViewById<IconTextRow>(R.id.work)
        work.setSubText(wordArray[getRandom(1,6).toInt()-1])
        val phone = requireView().findViewById<IconTextRow>(R.id.phone)
        val tele = getTel()
        phone.setSubText(tele)


    }

    fun getRandom(min: Int,max: Int):String {
        return ((Random.nextInt(max)%(max-min+1) + min)).toString()
    }

    private fun getTel():String{
        val index = getNum(0, telFirst.size-1)
        val first = telFirst[index]
        val second = "${(getNum(1, 888)+10000)}".substring(1)
        val third = "${(getNum(1, 9100)+10000)}".substring(1)
        return first+second+third
    }

    fun getNum(start:Int, end:Int): Int {
        return (Math.random()*(end-start+1)+start).toInt()
    }





}
