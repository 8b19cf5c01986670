/*
 * Decoration box for the phone field: it shows a gray 14sp placeholder while the shared text is
 * empty, then draws the inner field.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

class PhoneNumberFieldDecorator(private val phoneNumberState: MutableState<TextFieldValue>) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The state is read during composition, so the hint reappears as soon as the text becomes
        // empty.
        if (phoneNumberState.value.text.isEmpty()) {
            androidx.compose.material3.Text(
                text = "输入新手机号码",
                color = Color.Gray,
                fontSize = 14.sp
            )
        }
        // This runs on every path, because the decoration box must draw the inner field for it to
        // be editable.
        innerTextField()
    }
}
