/*
 * Advances the pager one page with animation, launching in the given scope because
 * animateScrollToPage suspends.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Callback: scroll pager to next page. */
internal class XlxReadingBlankChoiceScrollNextAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) {
    fun invoke() {
        // Each call starts a separate coroutine.
        scope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}
