/*
 * Prints the selected words of the filtered units to standard output, reading the selection when
 * invoked, in unit order.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class PrintSelectedWords(
    private val filteredUnits: List<UnitData>,
    private val stateDelegate: MutableState<WordListState>
) : (() -> Unit) {
    override fun invoke() {
            val selected = filteredUnits.flatMap { it.words }
                .filter { it.id in stateDelegate.value.selectedWords }
            println("选中的单词: $selected")
    }
}
