/*
 * Renders the numbered step chip for one list index. The chip is marked selected while the pager
 * shows that page, and tapping it scrolls the pager to that page.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.alvenia.toefl.bean.xlx.jx.JxItem
import kotlinx.coroutines.CoroutineScope

// 外部作用域渲染
internal class IndexedItemContent(
    private val items: List<JxItem>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    fun invoke(index: Int) {
        // 与内层一致：直接按索引取值
        val item = items[index]
        // The label is 1-based, so index 0 shows "1".
        StepItem(
            text = (index + 1).toString(),
            isSelected = pagerState.currentPage == index,
            oncClick = ScrollToPage(coroutineScope, pagerState, index)
        )
    }
}
