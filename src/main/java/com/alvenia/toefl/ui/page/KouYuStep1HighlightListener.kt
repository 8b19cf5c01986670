/*
 * Turns a tap on the laid-out question text into a sentence highlight. The tap position becomes a
 * character offset, which is widened to its surrounding sentence and written to the two shared
 * index states.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

internal class KouYuStep1HighlightListener(
    private val layoutResultState: MutableState<TextLayoutResult?>,
    private val questionTitle: String,
    private val highlightStartIndex: MutableState<Int>,
    private val highlightEndIndex: MutableState<Int>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onTapAt(offset)
    }

    private fun onTapAt(offset: Offset) {
        // Taps that arrive before the text has been laid out are ignored.
        val layoutResult = layoutResultState.value ?: return
        val textOffset = layoutResult.getOffsetForPosition(offset)
        if (textOffset < 0 || textOffset >= questionTitle.length) return

        // 找到点击字符所在的句子边界（以句号、问号、感叹号为分隔）
        val sentenceEnders = charArrayOf('.', '。', '!', '?', '！', '？')
        // 向后找句末
        var end = questionTitle.indexOfAny(sentenceEnders, textOffset)
            .let { if (it == -1) questionTitle.length else it + 1 }
        // 向前找句首（上一个句末之后）
        var start = questionTitle.lastIndexOfAny(sentenceEnders, (textOffset - 1).coerceAtLeast(0))
            .let { if (it == -1) 0 else it + 1 }

        // The end index is exclusive. Because the backward search starts one before the tap, a
        // tapped ender stays in its own sentence: tapping '.' at 2 in "Hi. Yo." gives 0..3. An
        // ender tapped at index 0 gives 1..1 and is skipped.
        if (start < end) {
            highlightStartIndex.value = start
            highlightEndIndex.value = end
        }
    }
}
