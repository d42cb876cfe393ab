/*
 * Lets the signed-in user write a comment on one discussion and saves it to the comment database.
 * The discussion id is read from the "id" extra before the view is used. When the title bar's
 * right button is pressed, the text is checked and the author is looked up by the phone key stored
 * under USERNAME. A CommitData row tied to that id is then inserted, followed by a success toast
 * and finish.
 */
package com.draradex.qiangdanleida.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.draradex.apparms.utils.DateUtil
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.TitleBar
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.CommitData
import com.draradex.qiangdanleida.model.CommitDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils
import com.draradex.qiangdanleida.model.UserDatabase

import kotlin.text.isBlank

class WrapperPublishCommit : UniqueActivity.UniFragment() {
    /**
     * Links the saved comment to its discussion, and stays 0 when no extras arrive.
     */
    var discussId: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wrapper_fragment_publish_commit, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        if (extras != null) {
            // getInt gives 0 when "id" is missing from the extras.
            discussId = extras.getInt("id")
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar)
            .setOnRightViewClickListener(View.OnClickListener {
                val content = requireView().findViewById<EditText>(R.id.content).text.toString()
                // Empty or whitespace-only text makes the press do nothing, and the screen stays
                // open.
                if (content.isBlank()) {
                    return@OnClickListener
                }
                val user = UserDatabase.getInstanceAllowMain(context!!).userDao.getUserByPhone(
                    PreferencesUtils.getString(
                        context,
                        PreferencesUtils.USERNAME
                    )
                )
                // With no user matching the stored key, nothing is saved and the screen stays open
                // with no message.
                if (user != null) {
                    // The author's avatar and name are copied into the row as they are now, and
                    // the date is day-only year-month-day text.
                    CommitDatabase.getInstanceAllowMain(context!!).commitDao.insert(
                        CommitData(
                            null,
                            user.avatar,
                            user.name,
                            DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                            content,
                            discussId
                        )
                    )
                    ToastUtil.showToast("发布成功")
                    finish()
                }
            })
    }
}
