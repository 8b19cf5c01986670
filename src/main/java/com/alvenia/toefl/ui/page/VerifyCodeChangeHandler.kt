/*
 * Saves each edit into the shared code state, then hands only its plain text to the supplied
 * callback.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class VerifyCodeChangeHandler(
    private val verifyCodeState: MutableState<TextFieldValue>,
    private val onCodeChange: (String) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        verifyCodeState.value = it
        // This runs after the state write, so the field and the callback see the same text.
        onCodeChange(it.text)
    }
}
