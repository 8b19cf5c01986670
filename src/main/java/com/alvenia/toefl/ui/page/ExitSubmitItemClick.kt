/*
 * Reacts to item taps in a bottom dialog. Position 0 submits the reading answers with answer type
 * 0 and asks for the screen to finish afterwards, and other positions only close the dialog. All
 * submission inputs are captured at construction and passed through unchanged.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

private class ExitSubmitItemClick(
    private val dialog: TcBottomDlg,
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val readingActivity: XlxReadingYdActivity,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
    private val questionList: List<SubQuestion>,
    private val context: Context,
    private val mContext: Context,
) : TcBottomDlg.BottomItemClick {

    override fun onBottomItemClick(v: View, p: Int) {
        // Only index 0 is handled, so any other index, including out-of-range ones, falls through
        // to the dismiss below.
        when (p) {
            0 -> {
                submitReadingAndMaybeFinish(
                    isExitSubmitting = isExitSubmitting,
                    enterActivityMs = enterActivityMs,
                    readingActivity = readingActivity,
                    viewModel = viewModel,
                    bean = bean,
                    wrongQuestion = wrongQuestion,
                    questionList = questionList,
                    context = context,
                    mContext = mContext,
                    answerType = 0,
                    finishAfterSubmit = true,
                )
            }
        }
        // Sits after the when block so the dialog closes for every position, including right after
        // a submit has started.
        dialog.dismiss()
    }
}
