/*
 * Fills a lazy column with one row per item counted by the pager. Each row is drawn by
 * WrongQuestionsItem, which gets the shared override map, viewmodel and selected-question state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.paging.compose.LazyPagingItems

import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel

class WrongQuestionsListBuilder(
    private val pagingItems: LazyPagingItems<QuestionWrapper>?,
    private val masteredOverrideMap: SnapshotStateMap<String, Boolean>,
    private val viewModel: XlxWrongQuestionsViewModel,
    private val selectedQuestion: MutableState<QuestionWrapper?>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = pagingItems?.itemCount ?: 0,
            itemContent = WrongQuestionsItem(
                pagingItems = pagingItems,
                masteredOverrideMap = masteredOverrideMap,
                viewModel = viewModel,
                selectedQuestion = selectedQuestion
            )
        )
    }
}
