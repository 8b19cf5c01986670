/*
 * Fills a lazy column with one AIQuestionListItem per bean, passing true for every row except the
 * last.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.Color
import com.alvenia.toefl.bean.SpokenQuestionInfoBean

class AIQuestionListContent(
    private val beans: ArrayList<SpokenQuestionInfoBean>,
    private val tempIndex: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // With tempIndex 3, rows 0 and 1 are grey and rows 2 onward black; a tempIndex of 0 or 1
        // leaves every row black.
        lazyColumn.itemsIndexed(beans) { index, item ->
            AIQuestionListItem(
                index != beans.lastIndex,
                item,
                if (index >= tempIndex - 1) Color.Black else Color(0xFF757575)
            )
        }
    }
}
