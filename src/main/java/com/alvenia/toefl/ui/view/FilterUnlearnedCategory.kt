/*
 * Sets this category label and leaves selection mode in one copy; the other state fields stay
 * unchanged.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class FilterUnlearnedCategory(
    private val stateDelegate: MutableState<WordListState>
) : (() -> Unit) {
    override fun invoke() {
        stateDelegate.value = stateDelegate.value.copy(
            selectedCategory = "未学",
            selectionMode = false
        )
    }
}
