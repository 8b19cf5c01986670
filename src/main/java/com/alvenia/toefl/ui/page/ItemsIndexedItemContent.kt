/*
 * Draws one numbered step for the item at an index. The item is cast to JxItem, and its number and
 * line are colored green or red by whether userAnswer equals correctAnswer. The step is marked
 * selected while it is the pager's current page. A click launches a coroutine in the given scope
 * that animates the pager to that page.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.alvenia.toefl.bean.xlx.jx.JxItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ItemsIndexedItemContent(
    private val items: List<Any?>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry of items must be a JxItem, or this cast throws at composition time.
        val item = items[index] as JxItem
        val isCorrect = item.userAnswer == item.correctAnswer
        val numberTextColor = Color(if (isCorrect) 0xFF10CB7D else 0xFFFF717B)
        val lineColor = Color(if (isCorrect) 0xFFE2F5ED else 0xFFFAECED)
        StepItem(
            text = "${index + 1}",
            isSelected = pagerState.currentPage == index,
            textColor = numberTextColor,
            backgroundColor = lineColor,
            oncClick = {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            },
        )
    }
}
