/*
 * Fills a lazy list with one SelectableItem per mode and highlights the row whose index equals
 * selectedIndex. Tapping a row writes its index back into that shared state, which redraws the
 * highlight.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class ChooseBeiCiModeList(
    private val modes: List<Triple<Int, String, String>>,
    private val selectedIndex: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.itemsIndexed(modes) { index, _ ->
            SelectableItem(
                index,
                index == selectedIndex.intValue,
                modes[index].first,
                modes[index].second,
                modes[index].third,
                remember(index) {
                    // Because remember is keyed on index, each row keeps one action instance
                    // across recompositions.
                    ChooseBeiCiModeSelectAction(
                        index = index,
                        selectedIndex = selectedIndex,
                    )
                }
            )
        }
    }
}
