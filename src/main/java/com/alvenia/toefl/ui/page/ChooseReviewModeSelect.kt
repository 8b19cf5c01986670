/*
 * Row click handler that writes the index it was built with into the shared selected-index state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState

internal class ChooseReviewModeSelect(private val index: Int,private val selectedIndex: MutableIntState) : (Int) -> Unit {

    override fun invoke(clickedIndex: Int) {
        selectedIndex.intValue = index
    }

}
