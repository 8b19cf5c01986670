/*
 * Maps a tap on the laid-out passage to a character index and sets the two highlight states to the
 * sentence around it, with sentences bounded by ASCII or full-width . ! ? marks.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.ui.text.TextLayoutResult

/** 正文点击句子 → 设置高亮区间 */
internal class XlxAnswerItemHighlightTap(
    private val layoutResultState: androidx.compose.runtime.MutableState<TextLayoutResult?>,
    private val textContent: String,
    private val highlightStartState: androidx.compose.runtime.MutableState<Int>,
    private val highlightEndState: androidx.compose.runtime.MutableState<Int>
) : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        val layout = layoutResultState.value ?: return
        val idx = layout.getOffsetForPosition(offset)
        val endSent = textContent.indexOfAny(charArrayOf('.', '。', '!', '?', '！', '？'), startIndex = idx)
        // No mark at or after the tap gives -1, so the highlight is left unchanged.
        if (endSent > 0) {
            // Start is one past the previous mark, or 0 when there is none (-1 + 1), and end adds
            // 1 so the mark is included. For "Hi. Go!" tapped at 5, the range is 3..7.
            val startSent = (textContent.lastIndexOfAny(charArrayOf('.', '。', '!', '?', '！', '？'), startIndex = (idx - 1).coerceAtLeast(0)) + 1).coerceAtLeast(0)
            setAnswerHighlightStart(highlightStartState, startSent)
            setAnswerHighlightEnd(highlightEndState, endSent + 1)
        }
    }
}
