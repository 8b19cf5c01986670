/*
 * Turns a tap on laid-out text into a sentence range, written as a start index and an exclusive
 * end index into two shared states.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

class SentenceHighlightTapHandler(
    private val layoutResultState: MutableState<TextLayoutResult?>,
    private val textContent: String,
    private val highlightStartIndexState: MutableState<Int>,
    private val highlightEndIndexState: MutableState<Int>
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        val layoutResult = layoutResultState.value ?: return
        val tapOffset = layoutResult.getOffsetForPosition(position)
        val sentenceEnd = textContent.indexOfAny(charArrayOf('.', '。', '!', '?', '！', '？'), startIndex = tapOffset)
        // When no terminator follows the tap, indexOfAny gives -1, so the old highlight stays
        // unchanged.
        if (sentenceEnd > 0) {
            // Searching back from tapOffset - 1 skips the terminator that ends this sentence. For
            // example, in "Hi. Go now!" a tap at 5 finds 10 and 2, giving the range 3 to 11,
            // including the leading space.
            val start = textContent.lastIndexOfAny(charArrayOf('.', '。', '!', '?', '！', '？'), startIndex = (tapOffset - 1).coerceAtLeast(0))
            val startIdx = (start + 1).coerceAtLeast(0)
            highlightStartIndexState.value = startIdx
            highlightEndIndexState.value = (sentenceEnd + 1)
        }
    }
}
