/*
 * Animates the pager to the page right after the current one.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.scrollToNextPage() {
    animateScrollToPage(currentPage + 1)
}
