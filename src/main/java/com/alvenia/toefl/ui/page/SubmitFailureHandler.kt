/*
 * Handles a failed answer submission. It dismisses the loading dialog for answer type 1 and shows
 * a short failure toast. It then either finishes the host activity or clears the submitting flag.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils

private class SubmitFailureHandler(
    private val answerType: Int,
    private val readingActivity: XlxReadingYdActivity,
    private val finishAfterSubmit: Boolean,
    private val mContext: Context,
    private val isExitSubmitting: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        if (answerType == 1) {
            readingActivity.dismissLoadingDialog()
        }
        ToastUtils.showShort("提交失败")
        // When the screen stays open, the submitting flag is reset instead of finishing.
        if (finishAfterSubmit) {
            (mContext as? Activity)?.finish()
        } else {
            isExitSubmitting.value = false
        }
    }
}
