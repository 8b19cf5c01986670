/*
 * Fills a LazyColumn from a paged list of rows. Each run copies the presented rows into a list and
 * emits one lazy item per row. Each non-null row is drawn as a RecordItem, and a delete click
 * stores that row's category in the shared pendingRefreshCategory state. While an append load is
 * running, one empty trailing item is added.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.alvenia.toefl.bean.xlx.MyRow

internal class RecordListLazyColumnContent(
    private val pagingItems: LazyPagingItems<MyRow>,
    private val category: String,
    private val pendingRefreshCategory: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyPagingState: LazyListScope) {
        val itemCount = pagingItems.itemCount
        val rows = ArrayList<MyRow?>(itemCount)
        for (index in 0 until itemCount) {
            rows.add(pagingItems[index])
        }
        lazyPagingState.items(rows.size) { index ->
            val row = rows[index]
            // A null entry still takes its slot in the list but draws nothing.
            if (row != null) {
                RecordItem(
                    data = row,
                    category = category,
                    onClickDelete = { cat ->
                        pendingRefreshCategory.value = cat
                    },
                )
            }
        }
        if ((pagingItems.loadState.append as? LoadState.Loading) != null) {
            lazyPagingState.item {}
        }
    }
}
