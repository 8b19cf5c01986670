/*
 * Forwards only the isFocused flag of each FocusState to the supplied Boolean callback.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.ui.focus.FocusState

class PhoneFocusHandler(private val onPhoneFocusChange: (Boolean) -> Unit) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        onPhoneFocusChange(focusState.isFocused)
    }
}
