/*
 * Runs the home screen: after the view is created it fills a scrolling notice view with six
 * randomly assembled FakeNotice entries, wires every tappable view to one onClick, and builds the
 * three filter groups in dictList. onClick first sends users whose CARD preference is "0" to
 * LoginActivity. Otherwise it either opens another screen, restores the result pages, or opens a
 * FlowPopWindow over dictList. That pop-up's confirm callback turns the selected values into the
 * realhousehold, realage and realmoney flags, and those flags decide which of info_page_1 to 3 or
 * no_page stays visible. The flags and dictList are fragment state shared between initParam and
 * that callback.
 */
package com.draradex.qiangdanleida.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.notice.NoticeView
import com.draradex.qiangdanleida.LoginActivity
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.utils.PreferencesUtils
import com.draradex.qiangdanleida.utils.select.FiltrateBean
import com.draradex.qiangdanleida.utils.select.FlowPopWindow
import kotlin.random.Random

/**
 * 首页模块，展示首页列表。
 */
class HomeFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    /**
     * Filter groups handed to FlowPopWindow; initParam refills it with the three groups each time
     * the view is created.
     */
    var dictList: MutableList<FiltrateBean> = mutableListOf()

    /**
     * Extras are not read here; the screen takes no input from whoever launches it.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    /**
     * Every lookup below goes through requireView(), so this must run only after onCreateView has
     * returned the inflated layout.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        //随机生成 填充notice列表
        val list = arrayListOf<FakeNotice>()
        //随机生成金额
        val moneyList = arrayOf<Int>(1000, 1500, 2000, 2500, 3000, 4000, 5000)
        // One masked display name is drawn from this array for each notice; repeats are possible
        // because every draw is independent.
        val nameList =
            arrayOf<String>(
                "吕*涛",
                "冯*捷",
                "康*洲",
                "沈*明",
                "石*荣",
                "胡*霖",
                "马*鹏",
                "李*济",
                "杨*安",
                "孙*平",
                "魏*纬",
                "曾*冰",
                "朱*春",
                "叶*光",
                "邓*驰",
                "柳*耀",
                "唐*教",
                "龙*宜"
            )
        // 0..5 is inclusive, so exactly six notices are built.
        for (i in 0..5) {
            // nextInt's upper bound is exclusive, so the index stays within the array.
            val money = moneyList[Random.nextInt(0, moneyList.size)]
            val name = nameList[Random.nextInt(0, nameList.size)]
            // The upper bound is exclusive, so age falls in 10..59.
            val age = Random.nextInt(10, 60)
            list.add(
                FakeNotice(
                    name = name,
                    money = money, age = age
                )
            )
        }

        //初始化噱头
        requireView().findViewById<NoticeView>(R.id.notice)
            .setNoticeList(list
            )

        // All nine views share this fragment as their listener, so each tap goes through the CARD
        // check at the top of onClick before any per-view action.
        requireView().findViewById<ImageView>(R.id.avatar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.username).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mycustom).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.myorder).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.filter_button).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.search_btn1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.search_btn2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.search_btn3).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.reflash).setOnClickListener(this)

        //用户名称显示
        if (PreferencesUtils.getString(context, PreferencesUtils.CARD) == "1") {
            // Only the last four characters are shown, for example "abcd5678" becomes "用户5678";
            // the label is left as laid out when CARD is not "1".
            val username = PreferencesUtils.getString(context, PreferencesUtils.USERNAME)
            requireView().findViewById<TextView>(R.id.username).text =
                "用户" + username.subSequence(username.length - 4, username.length)
        }

        // Runs on each view creation; initParam clears dictList first, so repeated runs leave
        // exactly three groups rather than piling up duplicates.
        initParam()

    }

    /**
     * Builds one FiltrateBean per filter question, each holding one Children entry per option
     * string; the option strings must match the literals in the confirm handler exactly or they
     * fall into its reset branch.
     */
    private fun initParam() {
        dictList.clear()
        //戶口性質
        val paraname1 = arrayOf<String>("本地户口", "非本地户口")
        //借款人年齡
        val paraname2 = arrayOf<String>("18~30岁", "31-45岁", "46-60岁", "60岁以上")
        //借款金额
        val paraname3 =
            arrayOf<String>("1000元以下", "1000-5000元", "5000-10000元", "10000元以上")

        // Group one, household type, has two options.
        val levelOneItem = FiltrateBean()
        levelOneItem.typeName = "是否本地户口"
        val levelOneItemChildList: MutableList<FiltrateBean.Children> = arrayListOf()
        for (i in paraname1.indices) {
            val levelOneItemChild = FiltrateBean.Children()
            levelOneItemChild.value = paraname1[i]
            levelOneItemChildList.add(levelOneItemChild)
        }
        levelOneItem.children = levelOneItemChildList

        // Group two, borrower age, has four options; only the first two map to a realage value.
        val levelTwoItem = FiltrateBean()
        levelTwoItem.typeName = "借款人年龄"
        val levelTwoItemChildList: MutableList<FiltrateBean.Children> = arrayListOf()
        for (i in paraname2.indices) {
            val levelTwoItemChild = FiltrateBean.Children()
            levelTwoItemChild.value = paraname2[i]
            levelTwoItemChildList.add(levelTwoItemChild)
        }
        levelTwoItem.children = levelTwoItemChildList

        // Group three, amount, has four options; only the first two map to a realmoney value.
        val levelThreeItem = FiltrateBean()
        levelThreeItem.typeName = "借款金额"
        val levelThreeItemChildList: MutableList<FiltrateBean.Children> = arrayListOf()
        for (i in paraname3.indices) {
            val levelThreeItemChild = FiltrateBean.Children()
            levelThreeItemChild.value = paraname3[i]
            levelThreeItemChildList.add(levelThreeItemChild)
        }
        levelThreeItem.children = levelThreeItemChildList

        // Insertion order is the order the confirm handler walks, and since an unmatched choice
        // resets every flag, a later group can undo an earlier one.
        dictList.add(levelOneItem)
        dictList.add(levelTwoItem)
        dictList.add(levelThreeItem)

    }

    /**
     * Any CARD value other than "0" falls through to the per-view handling; with "0" no view acts,
     * including refresh and filter.
     */
    override fun onClick(v: View?) {
        //判断是否有证件
        if (PreferencesUtils.getString(context, PreferencesUtils.CARD) == "0") {
            //无证件 前往登陆界面
            Launcher.with(context!!, LoginActivity::class.java)
                .execute()

            return
        }

        // A null view gives a null id and lands in the empty else branch.
        when (v?.id) {
            // Undoes any filter result: hides no_page and shows all three result pages again.
            R.id.reflash -> {
                requireView().findViewById<LinearLayout>(R.id.no_page).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.info_page_1).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.info_page_2).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.info_page_3).visibility = View.VISIBLE
                ToastUtil.showToast("已刷新")
            }
            // Avatar and username lead to the same screen.
            R.id.avatar, R.id.username -> {
                UniqueActivity.launcher(context!!, MineFragment::class.java)
                    .execute()
            }
            R.id.mycustom -> {
                UniqueActivity.launcher(context!!, MyCustomFragment::class.java).execute()
            }
            R.id.myorder -> {
                UniqueActivity.launcher(context!!, MyOrderFragment::class.java).execute()
            }
            // A new pop-up is built on each tap, but it is always given this same dictList, whose
            // Children carry the isSelected state read on confirm.
            R.id.filter_button -> {
                //弹出筛选框
                val flowPopWindow = FlowPopWindow(activity as Activity, dictList)
                // The pop-up is anchored below the filter button; the confirm listener is attached
                // right after showing and only runs when the user confirms.
                flowPopWindow.showAsDropDown(requireView().findViewById<TextView>(R.id.filter_button))
                flowPopWindow.setOnConfirmClickListener(object :
                    FlowPopWindow.OnConfirmClickListener {
                    override fun onConfirmClick() {
                        // sb is only used to tell whether anything at all was selected; its text
                        // is not displayed.
                        val sb = StringBuilder()
                        realhousehold = 0
                        realage = 0
                        realmoney = 0
                        // When no option is selected, sb stays empty and the visibility test below
                        // is skipped, so the pages keep whatever state they had.
                        for (item in dictList) {
                            val children: List<FiltrateBean.Children> = item.children
                            for (child in children) {
                                if (child.isSelected) {
                                    sb.append(item.typeName + ":" + child.value + "；")
                                    // Groups are visited in dictList order (household, age,
                                    // amount), and any selected value not matched here resets all
                                    // three flags. So a later unmatched choice wipes earlier ones:
                                    // "本地户口" with "5000-10000元" ends with realhousehold = 0.
                                    // Flags are cleared before this loop, so a group left
                                    // unselected matches no page.
                                    when (child.value) {
                                        "本地户口" -> {
                                            realhousehold = 1
                                        }
                                        "1000元以下" -> {
                                            realmoney = 1
                                        }
                                        "1000-5000元" -> {
                                            realmoney = 2
                                        }
                                        "18~30岁" -> {
                                            realage = 1
                                        }
                                        "31-45岁" -> {
                                            realage = 2
                                        }
                                        else -> {
                                            realhousehold = 0
                                            realage = 0
                                            realmoney = 0
                                        }

                                    }
                                }
                            }
                        }
                        //由sb是否有值判断是否选择筛选条件
                        if (!TextUtils.isEmpty(sb.toString())) {
                            //对应条件变更页面
                            if (realhousehold == 1 && realage == 1 && realmoney == 1) {
                                // realhousehold 1, realage 1, realmoney 1 (local household,
                                // 18~30, under 1000) shows only info_page_2.
                                requireView().findViewById<LinearLayout>(R.id.no_page).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_1).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_2).visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_3).visibility = View.GONE
                            } else if (realhousehold == 1 && realage == 2 && realmoney == 2) {
                                // realhousehold 1, realage 2, realmoney 2 (local, 31-45,
                                // 1000-5000) shows only info_page_1.
                                requireView().findViewById<LinearLayout>(R.id.no_page).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_1).visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_2).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_3).visibility = View.GONE
                            } else if (realhousehold == 1 && realage == 2 && realmoney == 1) {
                                // realhousehold 1, realage 2, realmoney 1 (local, 31-45,
                                // under 1000) shows only info_page_3.
                                requireView().findViewById<LinearLayout>(R.id.no_page).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_1).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_2).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_3).visibility = View.VISIBLE
                            } else {
                                // Every other combination shows only no_page; for example local,
                                // 18~30 and 1000-5000 gives realmoney 2 with realage 1, which
                                // matches none of the three cases above.
                                requireView().findViewById<LinearLayout>(R.id.no_page).visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_1).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_2).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.info_page_3).visibility = View.GONE
                            }


                        }
                    }

                })
            }
            // Opens the detail screen with the first row's name, address, money and date, copied
            // as the text currently shown in that row's TextViews.
            R.id.search_btn1 -> {
                UniqueActivity.launcher(context!!, OrderDetailsFragment::class.java)
                    .putExtra("name", requireView().findViewById<TextView>(R.id.order_name1).text.toString())
                    .putExtra(
                        "address",
                        requireView().findViewById<TextView>(R.id.order_address1).text.toString()
                    )
                    .putExtra("money", requireView().findViewById<TextView>(R.id.order_money1).text.toString())
                    .putExtra("date", requireView().findViewById<TextView>(R.id.order_date1).text.toString())
                    .execute()
            }
            // Same as the first button, but reads the second row's TextViews.
            R.id.search_btn2 -> {
                UniqueActivity.launcher(context!!, OrderDetailsFragment::class.java)
                    .putExtra("name", requireView().findViewById<TextView>(R.id.order_name2).text.toString())
                    .putExtra(
                        "address",
                        requireView().findViewById<TextView>(R.id.order_address2).text.toString()
                    )
                    .putExtra("money", requireView().findViewById<TextView>(R.id.order_money2).text.toString())
                    .putExtra("date", requireView().findViewById<TextView>(R.id.order_date2).text.toString())
                    .execute()
            }
            // Same as the first button, but reads the third row's TextViews.
            R.id.search_btn3 -> {
                UniqueActivity.launcher(context!!, OrderDetailsFragment::class.java)
                    .putExtra("name", requireView().findViewById<TextView>(R.id.order_name3).text.toString())
                    .putExtra(
                        "address",
                        requireView().findViewById<TextView>(R.id.order_address3).text.toString()
                    )
                    .putExtra("money", requireView().findViewById<TextView>(R.id.order_money3).text.toString())
                    .putExtra("date", requireView().findViewById<TextView>(R.id.order_date3).text.toString())
                    .execute()
            }
            else -> {
            }
        }


    }

    /**
     * The layout is inflated without attaching to container; the host attaches the returned view,
     * and every requireView() lookup in this class depends on it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qdld_fragment_home, container, false)
    }

    /**
     * Filter flags: 0 means unmatched or reset, 1 and 2 are set by the value mapping in the
     * confirm handler. Each confirmation starts them at 0.
     */
    var realhousehold = 0;
    var realage = 0
    var realmoney = 0;

}
