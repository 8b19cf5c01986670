/*
 * Suspends while the pager animates to page index 0, which is the first page.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.pager.PagerState

suspend fun beiCiTabScrollToZero(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}
