/*
 * Click callback that animates the pager back by one page.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PreviousPageClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : () -> Unit {

    override fun invoke() {
        // Launched in a coroutine because scrolling suspends, and from page 3 this targets page 2.
        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
    }
}
