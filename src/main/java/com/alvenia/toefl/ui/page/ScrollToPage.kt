/*
 * Click action that launches an animated pager scroll to a fixed page index in the given scope,
 * because the scroll suspends.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 外部作用域滚动
internal class ScrollToPage(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}
