/*
 * Action that asks the paged row list to retry its failed load.
 */
package com.alvenia.toefl.ui.page

import androidx.paging.compose.LazyPagingItems
import com.alvenia.toefl.bean.xlx.MyRow

private class RetryAction(private val pagingItems: LazyPagingItems<MyRow>) : () -> Unit {
    override fun invoke() {
        pagingItems.retry()
    }
}
