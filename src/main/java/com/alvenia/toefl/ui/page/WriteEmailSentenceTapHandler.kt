/*
 * Finds the sentence around a tapped character and passes its bounds to the highlight helpers.
 * Both the forward and the backward search use the same set of ASCII and full-width end marks.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

private class WriteEmailSentenceTapHandler(
	private val layoutResultState: MutableState<TextLayoutResult?>,
	private val textContent: String,
	private val highlightStartIndex: MutableState<Int>,
	private val highlightEndIndex: MutableState<Int>
) : (Offset) -> Unit {

	override fun invoke(tapOffset: Offset) {
		val plainLayout: TextLayoutResult = layoutResultState.value ?: return
		val plainOffset: Int = plainLayout.getOffsetForPosition(tapOffset)
		val plainSentenceEndIndex: Int = textContent.indexOfAny(charArrayOf('.', '。', '!', '?', '！', '？'), plainOffset)
		// This skips the case where no end mark follows the tap (-1) and the case where the only
		// mark is at index 0.
		if (plainSentenceEndIndex <= 0) return
		// In "Hi. Thanks!", a tap at 5 finds '!' at 10 and '.' at 2, giving the range 3 to 11. The
		// end is exclusive and includes the mark. If no earlier mark exists, -1 + 1 gives 0.
		val plainStart: Int = textContent.lastIndexOfAny(
			chars = charArrayOf('.', '。', '!', '?', '！', '？'),
			startIndex = (plainOffset - 1).coerceAtLeast(0)
		) + 1
		writeEmailScreenLambda73Lambda59(highlightStartIndex, plainStart.coerceAtLeast(0))
		writeEmailScreenLambda73Lambda62(highlightEndIndex, plainSentenceEndIndex + 1)
	}
}
