/*
 * Holds the same inputs as SubmitAnswersAction but offers them as a no-argument callback that
 * always submits with flag 1 and ignore false. It fits callers that pass no arguments; like the
 * two-argument version, it reads the state objects when invoked.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

private class SubmitAnswersOnceAction(
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val questionGroupList: List<QuestionWrapper>,
    private val context: Context,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean,
    private val wrongQuestion: QuestionWrapper,
    private val activity: XlxListeningActivity,
    private val pageFilledWords: SnapshotStateList<ListeningAnswerItem>,
) : () -> Unit {
    override fun invoke() {
        submitAnswers(
            isExitSubmitting,
            enterActivityMs,
            questionGroupList,
            context,
            viewModel,
            bean,
            wrongQuestion,
            activity,
            pageFilledWords,
            flag = 1,
            ignore = false
        )
    }
}
