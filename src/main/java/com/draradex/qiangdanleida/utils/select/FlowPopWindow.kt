/*
 * Builds a filter popup in code from a list of FiltrateBean groups. Each group becomes a title and
 * a single-selection chip group, and each chip writes its checked state back into the matching
 * child. After confirm, the caller therefore reads the choices from the same list it passed in.
 * Confirm calls the listener, if one is set, and closes the popup.
 */
package com.draradex.qiangdanleida.utils.select

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Shows each group's title and its values as tags; a tap selects one value of a group (a second tap clears it),
 * and confirm calls the listener and closes.
 */
class FlowPopWindow(activity: Activity, list: List<FiltrateBean>) : PopupWindow(activity) {
    private var onConfirmClickListener: OnConfirmClickListener? = null

    init {
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        // Padding is in pixels, not dp.
        content.setPadding(32, 16, 32, 16)
        for (item in list) {
            content.addView(TextView(activity).apply { text = item.typeName })
            val group = ChipGroup(activity)
            group.isSingleSelection = true
            for (child in item.children) {
                group.addView(Chip(activity).apply {
                    text = child.value
                    isCheckable = true
                    // Set before the listener is attached, so the starting state is not written
                    // back.
                    isChecked = child.isSelected
                    // Checking one chip unchecks the previous one in its group, which fires that
                    // chip's listener too and clears its isSelected.
                    setOnCheckedChangeListener { _, isChecked -> child.isSelected = isChecked }
                })
            }
            content.addView(group)
        }
        content.addView(Button(activity).apply {
            text = "确定"
            setOnClickListener {
                onConfirmClickListener?.onConfirmClick()
                dismiss()
            }
        })
        contentView = content
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and with a background set, the popup takes the back key and closes on a touch
        // outside it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        onConfirmClickListener = listener
    }

    interface OnConfirmClickListener {
        fun onConfirmClick()
    }
}
