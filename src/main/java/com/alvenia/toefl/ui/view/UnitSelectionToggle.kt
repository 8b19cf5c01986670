/*
 * Selects or clears one unit's words according to the checked value passed in, swapping the shared
 * state for a copy.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class UnitSelectionToggle(
    private val unit: UnitData,
    private val stateDelegate: MutableState<WordListState>
) : ((Boolean) -> Unit) {
    override fun invoke(selected: Boolean) {
        toggleUnitSelection(
            stateDelegate,
            unit,
            selected
        )
    }
}

/** WordListScreen's local toggleUnitSelection, on the state its lambdas hold. */
internal fun toggleUnitSelection(state: MutableState<WordListState>, unit: UnitData, isSelect: Boolean) {
    // E.g. selection {a, x} with unit [a, b]: select gives {a, b, x}, clear gives {x}.
    val unitWordIds = unit.words.map { it.id }.toSet()
    state.value = state.value.copy(
        selectedWords = if (isSelect) state.value.selectedWords + unitWordIds else state.value.selectedWords - unitWordIds
    )
}
