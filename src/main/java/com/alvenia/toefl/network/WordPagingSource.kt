/*
 * Feeds Paging 3 with pages of BeiCiBean words for one book, list type and sort type. The words
 * come from WordListViewModel.fetchWordList, with page numbers starting at 1.
 */
package com.alvenia.toefl.network

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.ui.viewmodel.WordListViewModel

// 自定义 PagingSource
class WordPagingSource(
    private val viewModel: WordListViewModel,
    private val bookId: String,
    private val wordListType: Int,
    private val sortType: Int
) : PagingSource<Int, BeiCiBean>() {


    /**
     * Returns the key of the page holding the anchor. For page 3, prevKey 2 plus 1 gives 3. Page 1
     * has no prevKey, so its nextKey 2 minus 1 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BeiCiBean>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BeiCiBean> {
        return try {
            // The first load has no key, so it starts at page 1.
            val pageNumber = params.key ?: 1
            val words = viewModel.fetchWordList(bookId, pageNumber, wordListType,sortType)

            LoadResult.Page(
                data = words,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (words.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (exception: Exception) {
            // Any thrown Exception becomes an Error result, so Paging reports the failure instead
            // of the load throwing.
            LoadResult.Error(exception)
        }
    }
}
