/*
 * Row click handler that stores its own fixed index in the shared state, whatever value is passed
 * in.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState

internal class ChooseBeiCiModeSelectAction(
    private val index: Int,
    private val selectedIndex: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        selectedIndex.intValue = index
    }
}
