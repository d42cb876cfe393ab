/*
 * Login screen that checks a typed phone number and password against the pair held in preferences,
 * then opens MainActivity. Two text watchers enable Next only while the account has more than ten
 * characters and the password is not blank. A click on Next then checks the number with a regex
 * before it compares credentials. On creation a default user is inserted into the user database
 * when absent, and its credentials are written to preferences. Registration runs in a separate
 * screen started for a result, and this activity finishes when that screen reports success.
 */
package com.draradex.qiangdanleida

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.utils.ToastUtil
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.User
import com.draradex.qiangdanleida.model.UserDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils

import kotlinx.android.synthetic.main.qdld_activity_login.*

import java.util.regex.Pattern

class LoginActivity : TranslucentActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            // Starts RegisterFragment inside UniqueActivity; the request code passed to execute is
            // the one matched in onActivityResult.
            R.id.register -> UniqueActivity.launcher(this, RegisterFragment::class.java).execute(12312)
            R.id.forgetPsd -> {}
            R.id.next -> {
                // The length test runs before the regex. The pattern must match the whole string,
                // so a 138 prefix plus eight digits gives eleven characters and passes.
                if (account.text.length > 10 &&checkPhoneNum(account.text.toString())) {
                    login()
                }else
                ToastUtil.showToast("手机号码不正确")
            }
        }
    }
    private fun login(){
        // Only the single username and password last written to preferences are compared, not the
        // database, so a later registration replaces the account that can log in.
        if(account.text.toString()==PreferencesUtils.getString(this, PreferencesUtils.USERNAME)&&
                password.text.toString()==PreferencesUtils.getString(this,PreferencesUtils.PASSWORD)){
            // The login extra is stored by MainActivity under the CARD preference.
            Launcher.with(this, MainActivity::class.java).putExtra("login","1").execute()
        }else{
            ToastUtil.showToast("账号密码错误，请重新输入")
        }
    }
   public fun checkPhoneNum(num:String):Boolean{
        // One of the listed prefixes followed by exactly eight digits, anchored at both ends, so
        // any extra characters make the match fail.
        val regex= Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[5-9])|(166)|(19[8,9])|)\\d{8}$")

        return  regex.matcher(num).matches()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            12312 -> {
                data?.apply {
                    // The screen finishes only when the register page returned success=true;
                    // leaving that page with back sets no result, so this screen stays open.
                    if (getBooleanExtra("success", false)) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qdld_activity_login)
        translucentStatusBar()
        account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the same rule as the password watcher; both fields recompute it because
                // either one can be edited last.
                findViewById<TextView>(R.id.next).isEnabled = account.text.toString().length > 10 && !password.text.toString().trim().isNullOrBlank()
            }

        })
        password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.next).isEnabled = account.text.toString().length > 10 && !password.text.toString().trim().isNullOrBlank()
            }

        })
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.register).setOnClickListener(this)
        findViewById<TextView>(R.id.forgetPsd).setOnClickListener(this)
        findViewById<TextView>(R.id.next).setOnClickListener(this)
        // The default user is only added, and its credentials saved, when no user with that phone
        // exists yet, so repeated launches do not insert it again.
        UserDatabase.getInstanceAllowMain(this).userDao.let {
            if (it.getUserByPhone("15566667777") == null) {
                it.insert(User("15566667777", "15566667777", "123456"))
                PreferencesUtils.putString(this, PreferencesUtils.USERNAME, "15566667777")
                PreferencesUtils.putString(this, PreferencesUtils.PASSWORD, "123456")
            }

        }

    }

}
