/*
 * Turns a tap on the passage into a word lookup. The tap index is widened left and right over
 * letters, then the word sheet opens with loading on and the old bean cleared. The view model then
 * fetches the word, and the callback fills the bean state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.ui.text.TextLayoutResult
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

/** 正文点击选词 */
internal class XlxAnswerItemWordTap(
    private val layoutResultState: androidx.compose.runtime.MutableState<TextLayoutResult?>,
    private val textContent: String,
    private val viewModel: XlxViewModel,
    private val selectedWordState: androidx.compose.runtime.MutableState<String>,
    private val showWordSheetState: androidx.compose.runtime.MutableState<Boolean>,
    private val wordLoadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val wordBeanState: androidx.compose.runtime.MutableState<com.alvenia.toefl.words.bean.BWordBean?>
) : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        val layout = layoutResultState.value ?: return
        val idx = layout.getOffsetForPosition(offset)
        // A tap past the text end can map to the text length, which falls outside the indices.
        if (idx !in textContent.indices) return
        var start = idx
        while (start > 0 && isWordChar(textContent[start - 1])) start--
        var end = idx
        // End stops at lastIndex so end + 1 stays in range. For "a cat." tapped at 3, start is 2
        // and end is 4, giving "cat".
        while (end < textContent.lastIndex && isWordChar(textContent[end + 1])) end++
        if (start > end || !isWordChar(textContent[idx])) return
        val w = textContent.substring(start, end + 1)
        if (w.isBlank()) return
        setAnswerSelectedWord(selectedWordState, w)
        setAnswerShowWordSheet(showWordSheetState, true)
        setAnswerWordLoading(wordLoadingState, true)
        setAnswerWordBean(wordBeanState, null)
        viewModel.findByWord(w, XlxAnswerItemWordCallback(wordLoadingState, wordBeanState))
    }

    /** 词内字符：仅字母 */
    private fun isWordChar(c: Char): Boolean = c.isLetter()
}
