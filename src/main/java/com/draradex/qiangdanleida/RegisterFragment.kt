/*
 * Registration page hosted by UniqueActivity and started for a result from the login screen. It
 * enables Next with the login screen's rule: an account longer than ten characters and a non-blank
 * password. On Next it inserts a user, overwrites the username and password preferences that login
 * compares against, and opens MainActivity. It then returns success=true so that the login screen
 * finishes too.
 */
package com.draradex.qiangdanleida

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.utils.ToastUtil
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.User
import com.draradex.qiangdanleida.model.UserDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils

class RegisterFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qdld_fragment_register, container, false)
    }

    /**
     * Every view lookup here needs the layout inflated in onCreateView, because requireView throws
     * when no view exists yet.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        (activity as? TranslucentActivity)?.translucentStatusBar()
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both watchers recompute the flag from both fields, so the field edited last
                // decides it.
                requireView().findViewById<TextView>(R.id.next).isEnabled = requireView().findViewById<EditText>(R.id.account).text.toString().length > 10 && !requireView().findViewById<EditText>(R.id.password).text.toString().trim().isNullOrBlank()
            }

        })
        requireView().findViewById<EditText>(R.id.password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.next).isEnabled = requireView().findViewById<EditText>(R.id.account).text.toString().length > 10 &&! requireView().findViewById<EditText>(R.id.password).text.toString().trim().isNullOrBlank()
            }

        })

    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.next -> {
                // The trimmed account is passed as the first two User arguments. Unlike the login
                // screen, no phone-number regex runs here.
                val account = requireView().findViewById<EditText>(R.id.account).text.toString().trim()
                // The insert and the preference writes finish before any navigation, so
                // MainActivity and later logins see the new credentials.
                UserDatabase.getInstanceAllowMain(requireContext()).userDao.apply {
                    insert(User(account, account, requireView().findViewById<EditText>(R.id.password).text.toString().trim()))
                    PreferencesUtils.putString(requireActivity(),PreferencesUtils.USERNAME,requireView().findViewById<EditText>(R.id.account).text.toString())
                    PreferencesUtils.putString(requireActivity(),PreferencesUtils.PASSWORD,requireView().findViewById<EditText>(R.id.password).text.toString())
                }
                ToastUtil.showToast("注册成功")
                Launcher.with(this,MainActivity::class.java).putExtra("login","1").execute()
                // setResult runs on the host activity before finish, so
                // LoginActivity.onActivityResult receives success=true and closes the login
                // screen.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("success", true))
                finish()
            }
        }
    }
}
