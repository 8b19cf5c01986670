/*
 * Fills a lazy list with one selectable row per entry in modes. The highlight follows the shared
 * selectedIndex, and a click saves the choice to the cache and to the view model.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import com.alvenia.toefl.utils.MyCacheUtil

private class PreviewWordsItems(
    private val modes: List<String>,
    private val selectedIndex: MutableIntState,
    private val viewModel: StudyPlanViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // With modes ["A","B"] and selectedIndex 1, only "B" is drawn as selected.
        lazyColumn.itemsIndexed(modes) { index, item ->
            OrderItem(item, index, index == selectedIndex.intValue) {
                // Changing the shared state first recomposes the rows, so the highlight moves to
                // the clicked row.
                selectedIndex.intValue = index
                // Stored under the "prevStr" key so the choice stays in the cache after this
                // screen is gone.
                MyCacheUtil.saveStringValue("prevStr", item)
                viewModel.prevStr = item
            }
        }
    }
}
