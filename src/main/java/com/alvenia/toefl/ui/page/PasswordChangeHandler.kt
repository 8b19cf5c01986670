/*
 * Stores each edited TextFieldValue, with its text and selection, in the shared password state,
 * replacing the previous value.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class PasswordChangeHandler(private val passwordState: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        passwordState.value = it
    }
}
