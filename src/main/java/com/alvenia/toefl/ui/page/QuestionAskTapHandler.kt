/*
 * Looks up the word under a tap. It widens the tapped character to the letters around it, opens
 * the word sheet in a loading state and asks the view model for the word, and
 * QuestionAskWordCallback fills in the result.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

internal class QuestionAskTapHandler(
	private val layoutResultState: MutableState<TextLayoutResult?>,
	private val textContent: String,
	private val viewModel: XlxViewModel,
	private val selectedWord: MutableState<String>,
	private val showWordSheet: MutableState<Boolean>,
	private val wordLoading: MutableState<Boolean>,
	private val wordBean: MutableState<BWordBean?>,
) : (androidx.compose.ui.geometry.Offset) -> Unit {
	/**
	 * Only letters count, so apostrophes, hyphens and digits end a word.
	 */
	private fun isWordChar(c: Char): Boolean {
		return c.isLetter()
	}

	override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
		val layout = layoutResultState.value ?: return
		val idx = layout.getOffsetForPosition(offset)
		// Offsets outside the text, such as one past the last character, are rejected.
		if (idx < 0 || idx >= textContent.length) return
		var s = idx
		// The scan walks left and then right over letters. For example, tapping index 3 in "a
		// book." gives s=2 and e=5, which is "book".
		while (s > 0 && isWordChar(textContent[s - 1])) {
			s--
		}
		var e = idx
		while (e < textContent.lastIndex && isWordChar(textContent[e + 1])) {
			e++
		}
		// A tap on a space or a punctuation mark gives no word, even though the scans ran.
		if (s > e || !isWordChar(textContent[idx])) return
		val word = textContent.substring(s, e + 1)
		if (word.isBlank()) return

		selectedWord.value = word
		showWordSheet.value = true
		// The old result is cleared so that the sheet does not show the previous word while
		// loading.
		wordLoading.value = true
		wordBean.value = null

		viewModel.findByWord(
			word,
			QuestionAskWordCallback(
				wordLoading = wordLoading,
				wordBean = wordBean,
			)
		)
	}
}
