/*
 * Looks up the word under a tap on the question text. The tap is mapped to a character offset and
 * widened over letters to a whole word. The word sheet then opens in a loading state while the
 * view model fetches the word, and the result is written back through KouYuStep1WordCallback.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

internal class KouYuStep1WordTapListener(
    private val layoutResultState: MutableState<TextLayoutResult?>,
    private val questionTitle: String,
    private val viewModel: XlxViewModel,
    private val selectedWord: MutableState<String>,
    private val showWordSheet: MutableState<Boolean>,
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onTapAt(offset)
    }

    private fun onTapAt(offset: Offset) {
        val layoutResult = layoutResultState.value ?: return
        // 通过点击位置找到字符偏移
        val textOffset = layoutResult.getOffsetForPosition(offset)
        if (textOffset < 0 || textOffset >= questionTitle.length) return

        // 向左向右扩展单词边界
        val isWordCharHere = isWordChar(questionTitle[textOffset])
        // Taps on spaces, digits or punctuation do nothing, because only letters count as word
        // characters.
        if (!isWordCharHere) return

        var start = textOffset
        var end = textOffset
        // Both bounds are inclusive, hence substring(start, end + 1). Tapping 'e' at 5 in "say
        // hello" widens to 4..8 and yields "hello".
        while (start > 0 && isWordChar(questionTitle[start - 1])) start--
        while (end < questionTitle.lastIndex && isWordChar(questionTitle[end + 1])) end++

        val word = questionTitle.substring(start, end + 1)
        if (word.isBlank()) return

        selectedWord.value = word
        showWordSheet.value = true
        wordLoading.value = true
        // The previous word is cleared before the request, so the sheet never shows stale data
        // while loading.
        wordBean.value = null
        viewModel.findByWord(word, KouYuStep1WordCallback(wordLoading, wordBean))
    }

    private fun isWordChar(c: Char) = c.isLetter()
}
