/*
 * Decoration box for the code field: it shows a 14sp hint while the shared text is empty, then
 * draws the inner field.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

class VerifyCodeFieldDecorator(private val verifyCodeState: MutableState<TextFieldValue>) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        if (verifyCodeState.value.text.isEmpty()) {
            // The hint is black, while the other decorators use gray; an empty Modifier adds no
            // layout change.
            Text(
                text = "输入验证码",
                modifier = Modifier,
                color = Color.Black,
                fontSize = 14.sp
            )
        }
        // This runs on every path, because the decoration box must draw the inner field for it to
        // be editable.
        innerTextField()
    }
}
