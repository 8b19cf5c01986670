/*
 * Builds the consent card in code and hosts it in a non-cancelable dialog, so back presses and
 * outside taps do not close it; only the close icon or the agree button do. Agreeing dismisses
 * first and then runs the stored callback.
 */
package com.alvenia.toefl.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

/**
 * The first-run privacy consent: what agreeing starts is its caller's (setAgreeButtonClick); the
 * icon closes it without agreeing.
 */
class PrivacyDialog(context: Context) : Dialog(context) {
    val view = PrivacyView(context)
    /**
     * A no-op default, so agreeing before any callback is set only closes the dialog.
     */
    private var onAgree: () -> Unit = {}

    /**
     * The callback in place at the moment of the tap is the one that runs; a later call replaces
     * an earlier one.
     */
    fun setAgreeButtonClick(agree: () -> Unit) {
        onAgree = agree
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(view)
        view.icon.setOnClickListener { dismiss() }
        view.agree.setOnClickListener {
            dismiss()
            onAgree()
        }
    }

    class PrivacyView(context: Context) : FrameLayout(context) {
        val icon = ImageView(context).apply { setImageResource(R.drawable.close) }
        val content = TextView(context).apply {
            text = "欢迎使用！请阅读《用户协议》和《隐私政策》。同意后，我们才会启用语音评测、文件上传、设备标识、一键登录和推送等服务。"
            textSize = 14f
            setTextColor(context.getColor(R.color.text_black))
        }
        val agree = TextView(context).apply {
            text = "同意"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.white))
            setBackgroundResource(R.drawable.button_round_bg_home_color)
        }

        init {
            setBackgroundResource(R.drawable.bg_comm_white)
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(getDp(20), getDp(36), getDp(20), getDp(20))
                addView(content, -1, -2)
                addView(agree, LinearLayout.LayoutParams(-1, getDp(44)).apply { topMargin = getDp(20) })
            }, -1, -2)
            // Added after the text column, so the 16dp close icon draws above it in the top-right
            // corner, 12dp from the edges. The column's 36dp top padding keeps the text clear of
            // the icon.
            addView(icon, LayoutParams(getDp(16), getDp(16), Gravity.END).apply { setMargins(0, getDp(12), getDp(12), 0) })
        }
    }
}
