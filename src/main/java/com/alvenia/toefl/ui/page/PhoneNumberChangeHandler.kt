/*
 * Writes each edit into the shared phone state, then passes only its plain text to the supplied
 * callback.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class PhoneNumberChangeHandler(
    private val phoneNumberState: MutableState<TextFieldValue>,
    private val onGetPhoneNumber: (String) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        phoneNumberState.value = it
        // The state is updated first, so anything the callback reads from it already holds this
        // text.
        onGetPhoneNumber(it.text)
    }
}
