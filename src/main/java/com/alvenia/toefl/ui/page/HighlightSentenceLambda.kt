/*
 * Highlights the sentence under a tap. The tap offset is mapped to a character index through the
 * shared layout result, and the sentence bounds are written into two shared index states.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * 点击位置所在句子高亮
 */
class HighlightSentenceLambda(
    private val baseAnnotatedString: AnnotatedString,
    private val textLayoutResultState: MutableState<TextLayoutResult?>,
    private val highlightStartIndex: MutableState<Int>,
    private val highlightEndIndex: MutableState<Int>
) :
    (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val textLayoutResult = textLayoutResultState.value ?: return
        // 使用 getOffsetForPosition 获取点击位置的偏移
        val position = textLayoutResult.getOffsetForPosition(offset)

        // 查找句子的结束标点
        val text = baseAnnotatedString.text
        val endIndex =
            text.indexOfAny(charArrayOf('.', '。', '!', '?', '！', '？'), position)
        // For example, in "Hi. Yes!" tapped at 5, the end is the '!' at 7 and the previous '.' is
        // at 2, so the start is 3 and the end is 8, one past the terminator. If no terminator
        // follows the tap, indexOfAny returns -1 and the highlight is left unchanged.
        if (endIndex > 0) {
            // 上一句的结束标点之后即为句子起点
            val startIndex = text.lastIndexOfAny(
                charArrayOf('.', '。', '!', '?', '！', '？'),
                (position - 1).coerceAtLeast(0)
            ) + 1
            highlightStartIndex.value = startIndex.coerceAtLeast(0)
            highlightEndIndex.value = endIndex + 1
        }
    }
}
