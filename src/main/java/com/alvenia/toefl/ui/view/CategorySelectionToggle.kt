package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class CategorySelectionToggle(
    private val isAllSelectedInCategory: Boolean,
    private val visibleWords: List<Word>,
    private val stateDelegate: MutableState<WordListState>
) : Function1<Boolean, Unit> {
    /**
     * The checked argument is unused; the new state is the inverse of the flag captured at
     * construction.
     */
    override fun invoke(checked: Boolean) {
        toggleAllSelectionInCategory(
            visibleWords,
            stateDelegate,
            !isAllSelectedInCategory
        );
    }
}
