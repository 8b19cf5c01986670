package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

/**
 * Holds only the state, not a word, so one instance serves every word.
 */
internal class WordSelectionToggle(
    private val stateDelegate: MutableState<WordListState>
) : ((String) -> Unit) {
    override fun invoke(wordId: String) {
        toggleWordSelection(stateDelegate, wordId)
    }
}
