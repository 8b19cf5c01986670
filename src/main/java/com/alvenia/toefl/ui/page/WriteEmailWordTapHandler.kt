/*
 * Finds the word of letters around a tap, opens the word sheet and starts a lookup through
 * viewModel.findByWord. Before the request, the selected word, the sheet flag, the loading flag
 * and a null bean go to their helpers. Each callback ignores its reply unless selectedWord still
 * equals the word it asked for.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

@Suppress("ReturnCount")
private class WriteEmailWordTapHandler(
	private val layoutResultState: MutableState<TextLayoutResult?>,
	private val textContent: String,
	private val viewModel: XlxViewModel,
	private val selectedWord: MutableState<String>,
	private val showWordSheet: MutableState<Boolean>,
	private val wordLoading: MutableState<Boolean>,
	private val wordBean: MutableState<BWordBean?>
) : (Offset) -> Unit {

	override fun invoke(tapOffset: Offset) {
		val layoutResult: TextLayoutResult = layoutResultState.value ?: return
		val offset: Int = layoutResult.getOffsetForPosition(tapOffset)
		// getOffsetForPosition can return textContent.length for a tap past the end, so that
		// offset is rejected.
		if (offset < 0 || offset >= textContent.length) return
		var start: Int = offset
		// The scan stops at lastIndex, so end + 1 stays in range. In "see you", a tap at 5 grows
		// to 4..6, which gives "you".
		while (start > 0 && isWordChar(textContent[start - 1])) start--
		var end: Int = offset
		while (end < textContent.lastIndex && isWordChar(textContent[end + 1])) end++
		if (start > end || !isWordChar(textContent[offset])) return
		val word: String = textContent.substring(start, end + 1)
		if (word.isBlank()) return
		writeEmailScreenLambda49(selectedWord, word)
		writeEmailScreenLambda46(showWordSheet, true)
		writeEmailScreenLambda52(wordLoading, true)
		writeEmailScreenLambda55(wordBean, null)
		viewModel.findByWord(word, object : MyHttpCallBack<BWordBean> {
			override fun onSuccess(data: BWordBean, msg: String) {
				// A reply for an earlier word arrives after a newer tap. It is dropped so it
				// cannot overwrite the newer word's state.
				if (selectedWord.value != word) return
				writeEmailScreenLambda52(wordLoading, false)
				writeEmailScreenLambda55(wordBean, data)
			}

			override fun onFail(msg: String) {
				if (selectedWord.value != word) return
				writeEmailScreenLambda52(wordLoading, false)
			}
		})
	}

	/**
	 * Only letters count, so "don't" tapped on 'd' yields "don".
	 */
	private fun isWordChar(char: Char): Boolean {
		return char.isLetter()
	}
}
