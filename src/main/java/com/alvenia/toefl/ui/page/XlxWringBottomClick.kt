/*
 * Handles taps on a bottom dialog's items. Position 0 submits the answers with finishAfterSubmit
 * set and then finishes the host when mContext is an Activity. Every tap dismisses the dialog.
 * Here bean and wrongQuestion may be null.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.view.View
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

/** 选第一项时提交答案并退出，随后关闭弹窗 */
class XlxWringBottomClick(
    private val mContext: Context,
    private val dlg: TcBottomDlg,
    private val isExitSubmitting: androidx.compose.runtime.MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val questionList: List<QuestionWrapper>,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
    private val pageFilledWords: androidx.compose.runtime.snapshots.SnapshotStateList<List<String>>,
    private val context: Context
) : TcBottomDlg.BottomItemClick {
    override fun onBottomItemClick(v: View, p: Int) {
        // Any other position only closes the dialog, so the page stays open.
        if (p == 0) {
            // Position 0 is passed as the last index argument. The activity finish below is
            // requested as soon as this call returns.
            submitAnswers(
                isExitSubmitting,
                enterActivityMs,
                questionList,
                mContext,
                viewModel,
                bean,
                wrongQuestion,
                pageFilledWords,
                context,
                0,
                finishAfterSubmit = true
            )
            (mContext as? Activity)?.finish()
        }
        // Runs for every position, including 0 after the finish request.
        dlg.dismiss()
    }
}
