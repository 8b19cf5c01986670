/*
 * Selects or clears every visible word of a category at once by swapping the shared WordListState
 * for a copy.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class CategorySelectionToggle(
    private val isAllSelectedInCategory: Boolean,
    private val visibleWords: List<Word>,
    private val stateDelegate: MutableState<WordListState>
) : Function1<Boolean, Unit> {
    /**
     * Ignores checked: if all were selected the words are cleared, otherwise added, e.g. selection
     * {a} with visible [a, b] becomes {a, b}.
     */
    override fun invoke(checked: Boolean) {
        toggleAllSelectionInCategory(
            visibleWords,
            stateDelegate,
            !isAllSelectedInCategory
        );
    }
}

/** WordListScreen's local toggleAllSelectionInCategory, on the state its lambdas hold. */
internal fun toggleAllSelectionInCategory(allWords: List<Word>, state: MutableState<WordListState>, isSelect: Boolean) {
    val categorySelected = allWords.map { it.id }.toSet()
    state.value = state.value.copy(
        selectedWords = if (isSelect) state.value.selectedWords + categorySelected else state.value.selectedWords - categorySelected
    )
}
