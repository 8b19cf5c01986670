package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class UnitSelectionToggle(
    private val unit: UnitData,
    private val stateDelegate: MutableState<WordListState>
) : ((Boolean) -> Unit) {
    /**
     * Passes the checkbox value straight through with the unit captured at construction.
     */
    override fun invoke(selected: Boolean) {
        toggleUnitSelection(
            stateDelegate,
            unit,
            selected
        )
    }
}
