/*
 * Suspend action that animates the pager forward by one page, for example from page 2 to page 3.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

class ListeningStep2ScrollForward(val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }

}
