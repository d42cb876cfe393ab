/*
 * Sets a new password for the signed-in account. The typed value must not be blank. The account is
 * found by the phone saved under USERNAME and rewritten with the new password through the
 * replacing insert. The PASSWORD preference is then updated and the screen closes.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.draradex.apparms.utils.ToastUtil
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.UserDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils

/**
 * Replaces the password of the stored user.
 */
class ResetPwdFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next -> {
                val password = requireView().findViewById<EditText>(R.id.password).text.toString()
                // A blank entry stops here, before the database or the preferences are touched.
                if (password.isBlank()) {
                    ToastUtil.showToast("请输入新密码")
                    return
                }
                UserDatabase.getInstanceAllowMain(requireContext()).userDao.apply {
                    // When no account matches, the database is left as it is, but the preference
                    // below is still written and success is shown.
                    getUserByPhone(PreferencesUtils.getString(context, PreferencesUtils.USERNAME))?.let {
                        // copy keeps phone, name and avatar, and the REPLACE conflict rule
                        // overwrites the row with that phone.
                        insert(it.copy(password = password))
                    }
                }
                PreferencesUtils.putString(context, PreferencesUtils.PASSWORD, password)
                ToastUtil.showToast("密码修改成功")
                finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_resetpwd, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }
}
