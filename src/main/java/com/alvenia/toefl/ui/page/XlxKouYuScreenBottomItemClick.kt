/*
 * Handles a choice in the bottom dialog. Position 0 submits and finishes the screen through
 * submitOnExitAndFinish, passing along the entry time, recorder and current question data. Every
 * position, including ones that have no action, then dismisses the dialog.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.RecorderUtil

internal class XlxKouYuScreenBottomItemClick(
    private val thisApply: TcBottomDlg,
    private val activity: XlxKouYuActivity,
    private val context: Context,
    private val enterActivityMs: Long,
    private val bean: QuestionBankListBean,
    private val viewModel: XlxViewModel,
    private val isExitSubmitting: MutableState<Boolean>,
    private val recorderUtil: RecorderUtil,
    private val questionDataState: State<QuestionData?>
) : TcBottomDlg.BottomItemClick {

    override fun onBottomItemClick(view: View, position: Int) {
        when (position) {
            0 -> {
                submitOnExitAndFinish(
                    activity, context, enterActivityMs, bean,
                    viewModel, isExitSubmitting, recorderUtil, questionDataState, 0
                )
            }
        }
        // Dismissal runs after any submit call has returned, whether or not a case matched.
        thisApply.dismiss()
    }
}
