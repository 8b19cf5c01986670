/*
 * Suspend action that animates the pager back by one page, for example from page 3 to page 2.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

class ListeningStep2ScrollBack(val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
