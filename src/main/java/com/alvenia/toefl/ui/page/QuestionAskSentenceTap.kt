/*
 * Highlights the sentence under a tap. It maps the tap to a character offset in the laid-out text
 * and stores the sentence's start and end indices in shared state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class QuestionAskSentenceTap(
	private val layoutResultState: MutableState<TextLayoutResult?>,
	private val textContent: String,
	private val highlightStartIndex: MutableState<Int>,
	private val highlightEndIndex: MutableState<Int>,
) : (androidx.compose.ui.geometry.Offset) -> Unit {
	private val punctuation = charArrayOf('.', '。', '!', '?', '！', '？')

	override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
		val layout = layoutResultState.value ?: return
		val idx = layout.getOffsetForPosition(offset)
		// The end is the first punctuation mark at or after the tapped character, and a result of
		// -1 (none found) or 0 leaves the highlight unchanged.
		val endCandidate = textContent.indexOfAny(punctuation, startIndex = idx)
		if (endCandidate <= 0) return
		// The start is one past the last punctuation mark before the tap, or 0 if there is none.
		// For example, tapping index 5 in "Hi. Go now." gives start 3 and end 11.
		val s = textContent
			.lastIndexOfAny(punctuation, startIndex = (idx - 1).coerceAtLeast(0))
			.let { it + 1 }
			.coerceAtLeast(0)
		val e = (endCandidate + 1)
		highlightStartIndex.value = s
		highlightEndIndex.value = e
	}
}
