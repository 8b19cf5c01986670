/*
 * Stores each new text layout in the shared state that the tap handlers read to map positions to
 * offsets.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class TextLayoutResultSetter(
    private val layoutResultState: MutableState<TextLayoutResult?>
) : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        layoutResultState.value = layoutResult
    }
}
