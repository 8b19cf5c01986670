package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

/** Lambda that dismisses word sheet (sets showWordSheet to false). */
internal class DismissWordSheetAction(private val showWordSheet: MutableState<Boolean>) : () -> Unit {
    /**
     * Calling this while the sheet is already hidden leaves the state unchanged.
     */
    override fun invoke() {
        showWordSheet.value = false
    }
}
