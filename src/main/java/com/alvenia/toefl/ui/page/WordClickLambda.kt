/*
 * Looks up the word under a tap. The tap is mapped to a character index, widened over adjacent
 * letters, and published to shared states before a view model lookup whose callback fills in the
 * result.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

/**
 * 点击查询单词回调
 */
class WordClickLambda(
    private val baseAnnotatedString: AnnotatedString,
    private val viewModel: XlxViewModel,
    private val textLayoutResultState: MutableState<TextLayoutResult?>,
    private val selectedWord: MutableState<String>,
    private val showWordSheet: MutableState<Boolean>,
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val textLayoutResult = textLayoutResultState.value ?: return
        val position = textLayoutResult.getOffsetForPosition(offset)
        val text = baseAnnotatedString.text
        // getOffsetForPosition can return text.length for a tap past the end, so that index is
        // rejected before indexing.
        if (position < 0 || position >= text.length) return
        
        // 分词逻辑
        var start = position
        var end = position
        
        // 向前寻找单词起始
        while (start > 0 && isWordChar(text[start - 1])) {
            start--
        }
        // 向后寻找单词结束
        while (end < text.lastIndex && isWordChar(text[end + 1])) {
            end++
        }
        
        // The tapped character must itself be a letter; otherwise the backward scan could have
        // walked into the previous word. Since only letters count, "don't" tapped on 'd' yields
        // "don".
        if (start <= end && isWordChar(text[position])) {
            val word = text.substring(start, end + 1)
            if (word.isNotBlank()) {
                // 选中该单词，展示 Bottom Sheet
                selectedWord.value = word
                showWordSheet.value = true
                // Loading is raised and the old result cleared before the request, so the sheet
                // does not show the previous word's data.
                wordLoading.value = true
                wordBean.value = null
                
                // 调用接口查询单词
                viewModel.findByWord(word, WordLookupCallback(wordLoading, wordBean))
            }
        }
    }

    companion object {
        private fun isWordChar(c: Char): Boolean {
            return c.isLetter()
        }
    }
}
