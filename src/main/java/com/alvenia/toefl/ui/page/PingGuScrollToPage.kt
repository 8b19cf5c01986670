package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

/**
 * Suspends until the pager's animated scroll to page finishes, so it must be called from a
 * coroutine.
 */
internal suspend fun scrollToPage(
    pagerState: PagerState,
    page: Int
) {
    pagerState.animateScrollToPage(page)
}
