/*
 * Renders each difficulty option as a SelectableItem that is highlighted when its index matches
 * selectedIndex. Each row has a remembered ChooseDifficultySelectAction that writes that index
 * back on click.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class ChooseDifficultyList(
    private val modes: List<Triple<Int, String, String>>,
    private val selectedIndex: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Each Triple's first, second and third fields go to SelectableItem in that order.
        lazyColumn.itemsIndexed(modes) { index, _ ->
            SelectableItem(
                index,
                index == selectedIndex.intValue,
                modes[index].first,
                modes[index].second,
                modes[index].third,
                remember(index) { ChooseDifficultySelectAction(index = index, selectedIndex = selectedIndex) })
        }
    }
}
