/*
 * Lets the signed-in user write a titled post and saves it to the discuss database. When the title
 * bar's right button is pressed, both text fields are checked and the author is fetched by the
 * phone key stored under USERNAME. A DiscussData row holding the author's phone, avatar and name,
 * the day, the content and the title is then inserted, followed by a success toast and finish.
 * WrapperMyPostFragment reloads its list on resume, so the new post shows there.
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
import com.draradex.qiangdanleida.model.DiscussData
import com.draradex.qiangdanleida.model.DiscussDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils
import com.draradex.qiangdanleida.model.UserDatabase

import kotlin.text.isBlank

class WrapperPublishPost : UniqueActivity.UniFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wrapper_fragment_publish_post, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar)
            .setOnRightViewClickListener(View.OnClickListener {
                val title = requireView().findViewById<EditText>(R.id.title).text.toString()
                val content = requireView().findViewById<EditText>(R.id.content).text.toString()
                // Both fields must contain non-whitespace text, and if either is blank the press
                // does nothing.
                if (title.isBlank() || content.isBlank()) {
                    return@OnClickListener
                }
                var user =
                    UserDatabase.getInstanceAllowMain(context!!).userDao.getUserByPhone(
                        PreferencesUtils.getString(
                            context,
                            PreferencesUtils.USERNAME
                        )
                    )
                // With no matching user nothing is inserted and the screen stays open without
                // feedback; note the constructor takes content before title, so keep that argument
                // order.
                if (user != null) {
                    // The post records user.phone. WrapperMyPostFragment finds posts through
                    // getPostsByPhone with the stored USERNAME, so a post is listed there only when
                    // those keys match.
                    var data = DiscussData(
                        null,
                        user.phone,
                        user.avatar,
                        user.name,
                        DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                        content,
                        title
                    )
                    // The insert runs inside the click handler, before the toast and finish.
                    DiscussDatabase.getInstanceAllowMain(context!!).discussDao
                        .insert(data)
                    ToastUtil.showToast("发布成功")
                    finish()
                }
            })
    }

    /**
     * No extras are read, so a new post needs nothing from the screen that opened it.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }
}
