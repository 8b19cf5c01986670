package com.alvenia.toefl.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

/**
 * A question to confirm: title, text, "cancel" (closes it) and "confirm" (its caller's action).
 * Its words, unless the caller sets its own, are those of deleting the account (SettingActivity).
 */
open class BaseDialog(context: Context) : Dialog(context) {
    open val view = DialogView(context, TextView(context).apply { text = "确定要注销账号吗？注销后无法恢复" })

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        view.cancel.setOnClickListener { dismiss() }
    }

    /** The dialog's card; content is the text (or, for VIPDialog, the field) under the title. */
    open class DialogView<out T : TextView>(context: Context, val content: T) : LinearLayout(context) {
        val title = TextView(context).apply {
            text = context.getString(R.string.hintstr)
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(context.getColor(R.color.text_black))
            gravity = Gravity.CENTER
        }
        val cancel = button("取消", R.color.text_gray)
        val confirm = button("确定", R.color.main_home_text_color)

        private fun button(label: String, color: Int) = TextView(context).apply {
            text = label
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(color))
        }

        init {
            orientation = VERTICAL
            setBackgroundResource(R.drawable.bg_comm_white)
            setPadding(getDp(20), getDp(20), getDp(20), getDp(8))
            addView(title, -1, -2)
            addView(content, LayoutParams(-1, -2).apply { setMargins(0, getDp(16), 0, getDp(16)) })
            addView(LinearLayout(context).apply {
                addView(cancel, LayoutParams(0, getDp(44), 1f))
                addView(confirm, LayoutParams(0, getDp(44), 1f))
            }, -1, -2)
        }
    }
}
