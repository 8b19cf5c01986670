/*
 * For doType 1, jumps the pager to the page indexed by the answered count.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

import com.alvenia.toefl.bean.xlx.SubQuestion

internal suspend fun XlxListeningActivity.scrollToAnsweredPage(
    doType: Int,
    questionList: List<SubQuestion>,
    answeredCount: Int,
    pagerState: PagerState
) {
    if (doType == 1 && questionList.isNotEmpty()) {
        // The count is clamped into the list. For example, 5 answered with 3 questions lands on
        // page 2.
        val page = answeredCount.coerceIn(0, questionList.lastIndex)
        pagerState.scrollToPage(page)
    }
}
