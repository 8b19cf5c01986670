/*
 * Wraps the exit-submit dialog as a no-argument lambda, capturing every value the dialog call
 * needs at construction and forwarding them unchanged on each invocation.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

/** Lambda invoke: show exit submit dialog. */
internal class XlxReadingBlankChoiceExitAction(
    private val mContext: Context,
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val activity: XlxReadingYdActivity,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
    private val questionList: List<SubQuestion>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // mContext and context are distinct fields passed in separate positions; keep this
        // argument order in step with showExitSubmitDialog's parameters.
        showExitSubmitDialog(
            mContext, isExitSubmitting, enterActivityMs, activity, viewModel,
            bean, wrongQuestion, questionList, context,
        )
    }
}
