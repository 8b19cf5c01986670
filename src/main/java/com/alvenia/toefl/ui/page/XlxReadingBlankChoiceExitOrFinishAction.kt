/*
 * Decides what leaving the blank-choice screen does: with no questions loaded it just closes the
 * host Activity, otherwise it opens the same exit-submit dialog as XlxReadingBlankChoiceExitAction
 * with identical arguments.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

/** Callback: if empty finish, else show dialog. */
internal class XlxReadingBlankChoiceExitOrFinishAction(
    private val questionList: List<SubQuestion>,
    private val mContext: Context,
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val activity: XlxReadingYdActivity,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // An empty list means there is nothing to submit; if mContext is not an Activity, the as?
        // cast yields null and nothing happens.
        if (questionList.isEmpty()) {
            (mContext as? Activity)?.finish()
        } else {
            showExitSubmitDialog(
                mContext, isExitSubmitting, enterActivityMs, activity, viewModel,
                bean, wrongQuestion, questionList, context,
            )
        }
    }
}
