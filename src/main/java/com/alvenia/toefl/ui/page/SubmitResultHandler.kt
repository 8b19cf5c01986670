/*
 * Handles a successful answer submission and always dismisses the loading dialog first. For answer
 * type 1 it opens XlxReadingJxActivity with the response serialized to JSON plus a title, then
 * finishes the current activity. For any other type it only finishes the current activity.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.JxRespBean

private class SubmitResultHandler(
    private val readingActivity: XlxReadingYdActivity,
    private val answerType: Int,
    private val context: Context,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
) : (JxRespBean) -> Unit {

    override fun invoke(resp: JxRespBean) {
        readingActivity.dismissLoadingDialog()
        if (answerType == 1) {
            val s = GsonUtils.toJson(resp)
            val intent = Intent(context, XlxReadingJxActivity::class.java)
            intent.putExtra("submitRespJson", s)
            // The title prefers the bank name, then the wrong question's title, and otherwise
            // falls back to an empty string.
            val name = bean?.name ?: wrongQuestion?.detail?.questionTitle ?: ""
            intent.putExtra("title", name)
            // The next screen is started before this activity finishes, so the user lands on the
            // results screen.
            context.startActivity(intent)
            (context as? Activity)?.finish()
        } else {
            (context as? Activity)?.finish()
        }
    }
}
