/*
 * Suspending shortcut that animates a PagerState to the given page.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.animateToPage(index: Int) {
    animateScrollToPage(index)
}
