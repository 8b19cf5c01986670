/*
 * Flips one word's membership in the shared selection by replacing the state with a copy.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class WordSelectionToggle(
    private val stateDelegate: MutableState<WordListState>
) : ((String) -> Unit) {
    override fun invoke(wordId: String) {
        toggleWordSelection(stateDelegate, wordId)
    }
}

/** WordListScreen's local toggleWordSelection, on the state its lambdas hold. */
internal fun toggleWordSelection(state: MutableState<WordListState>, wordId: String) {
    val selected = state.value.selectedWords
    // Example: selection {a} with a gives {}, with b gives {a, b}.
    state.value = state.value.copy(selectedWords = if (wordId in selected) selected - wordId else selected + wordId)
}
