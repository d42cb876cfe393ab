/*
 * Collects a real name, an ID number and ID-card photos, and on submit records the check as sent.
 * Tapping the image grid opens the system picker, and onActivityResult appends each picked image's
 * URI to the adapter's list. Submit checks the two fields first, then the photo count. Only when
 * both pass does it store REALNAME as "1" and close the screen.
 */
package com.draradex.qiangdanleida.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.utils.ToastUtil
import com.draradex.qiangdanleida.R
import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.utils.PreferencesUtils

/**
 * Real-name check: name, ID number and three photos of the ID card.
 */
class RealInfoFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    /**
     * Starts empty; onActivityResult only ever appends to its list.
     */
    private val imageAdapter = IdCardImageAdapter(arrayListOf())

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        imageAdapter.onItemClickListener = object : IdCardImageAdapter.OnItemClickListener {
            override fun onItemClick() {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
            }
        }
        // Three columns, so three photos fill one row.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = imageAdapter
        requireView().findViewById<TextView>(R.id.submit).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a result without data leaves the list
        // unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            // Picking the same image twice adds it twice, and both copies count toward the three.
            imageAdapter.imageList.add(uri.toString())
            imageAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit -> {
                if (requireView().findViewById<EditText>(R.id.name).text.isBlank()
                        || requireView().findViewById<EditText>(R.id.idcard).text.isBlank()) {
                    ToastUtil.showToast("请填写姓名和身份证号")
                } else if (imageAdapter.imageList.size < 3) {
                    ToastUtil.showToast("请添加三张身份证照片")
                } else {
                    PreferencesUtils.putString(context, PreferencesUtils.REALNAME, "1")
                    ToastUtil.showToast("提交成功，等待审核")
                    finish()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qdld_fragment_realinfo, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    companion object {
        private const val PICK_IMAGE = 1
    }
}
