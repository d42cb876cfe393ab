/*
 * Profile menu screen. Each row's click is routed through onClick, which opens another screen
 * through UniqueActivity.launcher, shows a dialog, starts a share chooser or logs out. The
 * nickname lives in PreferencesUtils under NAME. It is shown as the subtitle of the realname row
 * on creation and after every edit in the dialog. The REALNAME preference decides whether the
 * real-info form may be opened.
 */
package com.draradex.qiangdanleida.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.IconTextRow
import com.draradex.qiangdanleida.MainActivity
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.utils.PreferencesUtils

class MineFragment : UniqueActivity.UniFragment(), View.OnClickListener{
    /**
     * Replaced with a new EditText each time the nickname dialog opens; the positive button reads
     * whichever one is current.
     */
    lateinit var et:EditText
    /**
     * Listeners can be attached here because the view already exists by this point.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<IconTextRow>(R.id.avatar).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.realname).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.info).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.mycustom).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.myorder).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.share).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.resetPsd).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.logout).setOnClickListener(this)
        // A saved nickname replaces the layout's subtitle.
        if(PreferencesUtils.getString(context,PreferencesUtils.NAME)!=null){
            requireView().findViewById<IconTextRow>(R.id.realname).setSubText(PreferencesUtils.getString(context,PreferencesUtils.NAME))
        }
    }


    /**
     * Rows without a branch here, such as avatar, do nothing when clicked.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.realname->{
                showNameChooseDialog()
            }
            R.id.share->{
               sharefriend()
            }
            R.id.resetPsd->{
                UniqueActivity.launcher(this,ResetPwdFragment::class.java).execute()
            }
            R.id.info->{
                // A stored value of "1" blocks reopening the form and shows a pending-review toast
                // instead.
                if(PreferencesUtils.getString(context,PreferencesUtils.REALNAME)=="1"){
                    ToastUtil.showToast("实名认证待审核中……")
                }else{
                    UniqueActivity.launcher(this,RealInfoFragment::class.java).execute()
                }
            }
            R.id.mycustom->{
                UniqueActivity.launcher(this,MyCustomFragment::class.java).execute()
            }
            R.id.myorder->{
                UniqueActivity.launcher(this,MyOrderFragment::class.java).execute()
            }
            R.id.logout->{
                // Logout only starts MainActivity with the extra login set to "0"; no preferences
                // are cleared here.
                Launcher.with(this,MainActivity::class.java).putExtra("login","0").execute()
            }
        }
    }
    /**
     * Shows an input dialog whose confirm button applies the text to the row and saves it under
     * NAME. An empty entry is saved as an empty string. Cancel changes nothing.
     */
    private fun showNameChooseDialog(){
        et = EditText(requireContext())
        val inputDialog: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        inputDialog.setTitle("请输入昵称").setView(et)
        inputDialog.setPositiveButton("确定", object:DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                requireView().findViewById<IconTextRow>(R.id.realname).setSubText(et.text)
                PreferencesUtils.putString(context,PreferencesUtils.NAME,et.text.toString())
            }
        }).setNegativeButton("取消", null).show()
    }
    /**
     * Sends a fixed plain-text message through the system chooser. The chooser lets the user pick
     * the target app.
     */
    private fun sharefriend(){
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,"分享")
        intent.putExtra(Intent.EXTRA_TEXT,"抢单雷达")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(intent,"分享"))
    }

    /**
     * The layout must contain every row id looked up in onPostActivityCreated, or findViewById
     * returns null and the typed lookup throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_mine,container,false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }
}
