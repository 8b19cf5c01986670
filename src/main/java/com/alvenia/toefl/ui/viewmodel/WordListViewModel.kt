/*
 * Exposes a paged list of recited words for one book and list type as a StateFlow. Calling
 * updatePagingData builds a Pager whose WordPagingSource is handed this view model and the request
 * arguments. The Pager's flow is cached in viewModelScope and collected into the private state
 * flow, which the UI reads. currentBookId and currentWordListType record the last request, so
 * repeated calls are skipped.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.network.WordPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WordListViewModel : BaseViewModel() {

    private val _pagingDataFlow = MutableStateFlow<PagingData<BeiCiBean>>(PagingData.empty())
    val pagingDataFlow: StateFlow<PagingData<BeiCiBean>> = _pagingDataFlow
    var currentBookId: String = ""
    var currentWordListType: Int = -1

    fun updatePagingData(bookId: String, wordListType: Int, sortType: Int) {

        // Only book and list type are compared, so a repeat call that changes just sortType
        // returns here and keeps the existing pager.
        if (bookId == currentBookId && wordListType == currentWordListType) {
            return
        }
        currentBookId = bookId
        currentWordListType = wordListType

        // The factory lambda makes a fresh WordPagingSource with the captured arguments each time
        // the paging library asks for a source, and loads ten items per page.
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { WordPagingSource(this,bookId,wordListType,sortType) }
        ).flow
            .cachedIn(viewModelScope) // 缓存在ViewModel的生命周期内
            .onEach { pagingData ->
                _pagingDataFlow.value = pagingData
            }
            .launchIn(viewModelScope) // 在ViewModel的协程作用域中启动
    }

    /**
     * Returns an empty list when the response code is not 200 or twordRecites is null; a 200
     * response with null data throws at the !! instead.
     */
    suspend fun fetchWordList(bookId: String, page: Int, wordListType: Int, sortType: Int): List<BeiCiBean> {
        val response = mService.wordWordListNew(bookId, wordListType, page, sortType = sortType)
        return if (response.code == 200) {
            val data = response.data!!
            data.twordRecites ?: emptyList()

        } else {
            emptyList()
        }
    }
}
