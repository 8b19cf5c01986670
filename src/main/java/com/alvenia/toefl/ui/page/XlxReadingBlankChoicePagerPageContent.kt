/*
 * Renders one pager page by looking up the question at the page index and drawing the activity's
 * BlankChoiceScreen for it.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion

/** Pager content lambda for HorizontalPager. */
internal class XlxReadingBlankChoicePagerPageContent(
    private val questionList: List<SubQuestion>,
    private val activity: XlxReadingYdActivity,
    private val fromError: String,
    private val wrongQuestion: QuestionWrapper?,
) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun invoke(pagerScope: PagerScope, page: Int) {
        // page must be below questionList.size, otherwise this throws IndexOutOfBoundsException.
        val question = questionList[page]
        activity.BlankChoiceScreen(question, fromError, wrongQuestion)
    }
}
