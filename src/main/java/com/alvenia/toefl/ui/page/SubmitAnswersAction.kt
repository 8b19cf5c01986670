/*
 * Turns submitAnswers into a two-argument callback. The page state and dependencies are fixed when
 * the object is built, and each call supplies only flag and ignore. Because the state objects are
 * held by reference, submitAnswers sees their values at call time, while enterActivityMs stays the
 * number captured at construction.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

private class SubmitAnswersAction(
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val questionGroupList: List<QuestionWrapper>,
    private val context: Context,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean,
    private val wrongQuestion: QuestionWrapper,
    private val activity: XlxListeningActivity,
    private val pageFilledWords: SnapshotStateList<ListeningAnswerItem>,
) : (Int, Boolean) -> Unit {
    /**
     * Arguments are forwarded in order with no checks, so what flag and ignore mean is decided
     * entirely by submitAnswers.
     */
    override fun invoke(flag: Int, ignore: Boolean) {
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
            flag,
            ignore
        )
    }
}
