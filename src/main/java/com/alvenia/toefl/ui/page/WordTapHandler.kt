/*
 * Handles a long press on laid-out text by finding the run of letters under the pointer. It
 * publishes that run as the selected word, opens the word sheet in a loading state and asks the
 * view model to look the word up, handing the callback the loading and word-bean states to update.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

class WordTapHandler(
    private val layoutResultState: MutableState<TextLayoutResult?>,
    private val textContent: String,
    private val viewModel: XlxViewModel,
    private val selectedWordState: MutableState<String>,
    private val showWordSheetState: MutableState<Boolean>,
    private val wordLoadingState: MutableState<Boolean>,
    private val wordBeanState: MutableState<BWordBean?>
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        val layoutResult = layoutResultState.value ?: return
        val offset = layoutResult.getOffsetForPosition(position)
        // A tap past the last character can map to an offset equal to the length, which cannot be
        // indexed.
        if (offset < 0 || offset >= textContent.length) return
        // Expand from the tapped character to the surrounding run of letters
        var start = offset
        while (start > 0 && textContent[start - 1].isWordChar()) {
            start--
        }
        var end = offset
        // Stopping at lastIndex keeps end + 1 in range, and end is inclusive. For example, in "go
        // now" a press at 4 expands start to 3 and end to 5, giving "now".
        while (end < textContent.lastIndex && textContent[end + 1].isWordChar()) {
            end++
        }
        // A press on a space or punctuation mark, such as offset 2 in "go now", yields no word.
        if (start > end || !textContent[offset].isWordChar()) return
        val word = textContent.substring(start, end + 1)
        if (word.isBlank()) return
        selectedWordState.value = word
        showWordSheetState.value = true
        wordLoadingState.value = true
        // The previous result is cleared so the sheet shows no stale entry while the lookup runs.
        wordBeanState.value = null
        viewModel.findByWord(
            word, WordLookupCallback(wordLoading = wordLoadingState, wordBean = wordBeanState)
        )
    }

    private fun Char.isWordChar(): Boolean =
        this.isLetter()
}
