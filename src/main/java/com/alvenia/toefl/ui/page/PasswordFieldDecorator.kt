/*
 * Decoration box for the password field: it shows a gray 14sp placeholder while the shared text is
 * empty, then draws the inner field.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

class PasswordFieldDecorator(private val passwordState: MutableState<TextFieldValue>) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The state is read during composition, so the hint comes back whenever the text is
        // cleared.
        if (passwordState.value.text.isEmpty()) {
            androidx.compose.material3.Text(
                text = "请输入新密码",
                color = Color.Gray,
                fontSize = 14.sp
            )
        }
        // This runs on every path, because the decoration box must draw the inner field for it to
        // be editable.
        innerTextField()
    }
}
