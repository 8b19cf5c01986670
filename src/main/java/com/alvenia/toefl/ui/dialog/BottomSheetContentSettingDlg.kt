/*
 * Keeps two check boxes and three LiveData values in step: each box writes its own flag, then
 * recomputes the icon from both boxes' current states. Every view is built in code during
 * construction, in property order, so the content column has to exist before the boxes add
 * themselves to it.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BasePopupView

/**
 * What intensive listening shows of each sentence: the English and the Chinese, each on or off;
 * iconRes is the matching display icon.
 */
class BottomSheetContentSettingDlg(context: Context) : BasePopupView(context) {
    val enIsSelect = MutableLiveData(false)
    val cnIsSelect = MutableLiveData(false)
    val iconRes = MutableLiveData(R.mipmap.ic_jingting_display1)

    /**
     * Declared before en and cn because their initialisers add themselves to this column, and
     * Kotlin runs property initialisers from top to bottom.
     */
    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(context.getColor(R.color.white))
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        this@BottomSheetContentSettingDlg.addView(this)
    }

    val en = CheckBox(context).apply {
        id = R.id.check1
        text = "显示英文"
        setOnCheckedChangeListener { _, checked -> enIsSelect.value = checked; update() }
        content.addView(this)
    }
    val cn = CheckBox(context).apply {
        id = R.id.check2
        text = "显示中文"
        setOnCheckedChangeListener { _, checked -> cnIsSelect.value = checked; update() }
        content.addView(this)
    }

    /**
     * Reads both boxes, not the LiveData. For example, English on and Chinese off gives display2,
     * and neither on gives display1, which matches the starting value.
     */
    private fun update() {
        iconRes.value = when {
            en.isChecked && cn.isChecked -> R.mipmap.ic_jingting_display4
            cn.isChecked -> R.mipmap.ic_jingting_display3
            en.isChecked -> R.mipmap.ic_jingting_display2
            else -> R.mipmap.ic_jingting_display1
        }
    }
}
