/*
 * Subclasses ProgressDialog to show a custom loading layout titled with the app name and a stored
 * message. The message is kept in a field and only written into the view when show() runs, so it
 * must be set before showing; refreshTxt changes the visible text afterwards, and dismiss swallows
 * exceptions.
 */
package com.alvenia.toefl.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.widget.TextView
import com.alvenia.toefl.R

class LoadingDialog(val mContext: Context, mCancelable: Boolean = true) :
    ProgressDialog(mContext, R.style.loading_dialog) {
    private var mMessage: String = ""

    init {
        setCancelable(mCancelable)
        setCanceledOnTouchOutside(mCancelable)
    }

    fun setMessage(msg: String): LoadingDialog {
        mMessage = msg
        return this
    }

    override fun setMessage(msg: CharSequence) {
        mMessage = msg.toString()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        // Non-Activity contexts never show the dialog, and a finishing Activity or a dialog
        // already showing is skipped.
        if (mContext is Activity) {
            if (!mContext.isFinishing && !isShowing) {
                try {
                    super.show()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                setContentView(R.layout.dialog_loading)
                findViewById<TextView>(R.id.dialog_msg).text = mMessage
                findViewById<TextView>(R.id.dialog_title).text = context.getString(R.string.app_name)

            }
        }
    }

    fun refreshTxt(msg: String) {
        findViewById<TextView>(R.id.dialog_msg).text = msg
    }
}
