/*
 * A no-argument callback that sets the shared pigai flag to false.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.runtime.MutableState

class Page2HidePigaiAction(
    private val pigaiState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        pigaiState.value = false
    }
}
