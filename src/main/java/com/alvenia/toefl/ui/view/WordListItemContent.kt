/*
 * Renders one unit row of a lazy list, passing UnitItem the unit, the current selection, selection
 * mode, display mode and two toggles. It reads these from stateDelegate.value during composition,
 * so state changes reach the row. The word toggle is remembered in the composer and reused across
 * recompositions, while the unit toggle is rebuilt on each pass.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class WordListItemContent(
    private val items:List<UnitData>,
    private val stateDelegate:MutableState<WordListState>
) : ((LazyItemScope, Int, Composer, Int) -> Unit) {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Compose change flags for the item scope and its index
        var dirty: Int = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is drawn again unless the masked flags equal 146 while the composer is skipping;
        // in that case the whole group is skipped.
        if ((dirty and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val unit = items[index]
            // True for a unit with no words, since 0 equals 0; a unit of 3 words with 2 selected
            // gives false.
            val unitSelected =
                unit.words.count { it.id in stateDelegate.value.selectedWords } == unit.words.size
            val currentDisplayMode = stateDelegate.value.displayMode
            val selectedWords = stateDelegate.value.selectedWords
            val selectionMode = stateDelegate.value.selectionMode
            composer.startReplaceGroup(1403356938)
            var remembered = composer.rememberedValue()

            // Composer.Empty marks the first pass through this group, so the toggle is created and
            // stored only once.
            if (remembered === Composer.Empty) {
                remembered = WordSelectionToggle(stateDelegate)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            UnitItem(unit, selectedWords, unitSelected,  selectionMode,currentDisplayMode,
                remembered as (String) -> Unit, UnitSelectionToggle(unit, stateDelegate), composer, 196680, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
