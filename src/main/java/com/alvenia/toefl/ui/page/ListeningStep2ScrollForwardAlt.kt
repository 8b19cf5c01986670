/*
 * Suspend action with the same effect as ListeningStep2ScrollForward: it animates the pager from
 * currentPage to currentPage plus one.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

class ListeningStep2ScrollForwardAlt(val pagerState: PagerState) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope)
    {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
