/*
 * Reacts to a TcBottomDlg item tap. For position 0, it forwards the stored answers, start time and
 * view model to submitAnswers with submit type 0 and finishing enabled. It then finishes the
 * Activity held in mContext. The dialog is dismissed after every tap.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

internal class SubmitBottomItemClick(
    private val activity: XlxListeningActivity,
    private val dialog: TcBottomDlg,
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val questionGroupList: List<QuestionWrapper>,
    private val context: Context,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
    private val pageFilledWords: SnapshotStateList<ListeningAnswerItem>
) : TcBottomDlg.BottomItemClick {
    override fun onBottomItemClick(v: View, p: Int) {
        if (p == 0) {
            submitAnswers(
                isExitSubmitting, enterActivityMs, questionGroupList, context,
                viewModel, bean, wrongQuestion, activity, pageFilledWords,
                submitDoType = 0,
                isSubmitToFinish = true
            )
            // If mContext is not an Activity, nothing is finished and only the dialog closes.
            if (activity.mContext is Activity) {
                (activity.mContext as Activity).finish()
            }
        }
        // This runs after finish() for position 0 and alone for any other position.
        dialog.dismiss()
    }
}
