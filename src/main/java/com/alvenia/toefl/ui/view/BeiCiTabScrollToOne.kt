/*
 * Suspends while the pager animates to page index 1, which is the second page.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.pager.PagerState

suspend fun beiCiTabScrollToOne(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
