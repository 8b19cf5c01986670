/*
 * Suspend helpers that animate a pager one page forward or back from its current page, so they
 * must be called from a coroutine.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

/** 翻页动画：下一页 */
internal suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}

/** 翻页动画：上一页 */
internal suspend fun scrollToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}

/** 翻页动画：下一页 */
internal suspend fun scrollToNextPageAlt(pagerState: PagerState) {
    // Moves forward by the same single page as scrollToNextPage.
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
