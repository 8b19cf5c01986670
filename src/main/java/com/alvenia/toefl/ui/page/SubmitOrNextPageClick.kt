/*
 * Forward-click handler for the question pager. On the last page it submits the reading answers
 * with answer type 1 and without finishing afterwards. On any earlier page it animates the pager
 * forward by one page in the given scope. Whether the page is last is fixed at construction, so
 * the handler has to be rebuilt whenever the current page changes.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SubmitOrNextPageClick(
    private val isLastPage: Boolean,
    private val scope: CoroutineScope,
    private val isExitSubmitting: MutableState<Boolean>,
    private val enterActivityMs: Long,
    private val readingActivity: XlxReadingYdActivity,
    private val viewModel: XlxViewModel,
    private val bean: QuestionBankListBean?,
    private val wrongQuestion: QuestionWrapper?,
    private val questionList: List<SubQuestion>,
    private val context: Context,
    private val mContext: Context,
    private val pagerState: PagerState,
) : () -> Unit {

    override fun invoke() {
        // The branch is chosen from the captured flag and not from pagerState, so it reflects the
        // page at the time this handler was built.
        if (isLastPage) {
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
                answerType = 1,
                finishAfterSubmit = false,
            )
        } else {
            // From page 2 of 5, this targets page 3.
            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        }
    }
}
