/*
 * Animates a pager to a fixed page. run must be called from a coroutine, because the scroll
 * suspends until the animation ends.
 */
package com.alvenia.toefl.ui.fragments

import androidx.compose.foundation.pager.PagerState

class ScrollPagerToPage(
    private val pagerState: PagerState,
    private val index: Int
) {
    suspend fun run() {
        pagerState.animateScrollToPage(index)
    }
}
