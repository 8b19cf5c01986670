/*
 * Fills a lazy list with one SelectableItem per review mode. Each Triple supplies the image id,
 * title and subtitle, and a row is highlighted when its position equals the shared selectedIndex.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class ChooseReviewModeItems(
    private val modes: List<Triple<Int, String, String>>,
    private val selectedIndex: MutableIntState, // Pass by reference for state modification
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.itemsIndexed(modes) { index, (_, title, subtitle) ->
            val selected = index == selectedIndex.intValue
            // Keyed by index, so a row keeps the same click handler across recompositions.
            val onSelect = remember(index) { ChooseReviewModeSelect(index, selectedIndex) }
            SelectableItem(
                index = index,
                isSelected = selected,
                imageId = modes[index].first,
                title = title,
                subtitle = subtitle,
                onClick = onSelect,
            )
        }
    }
}
