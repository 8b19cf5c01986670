/*
 * Loads a user's wrong questions for screens. The type tree and single result pages are handed to
 * launch with a target LiveData, and mastery toggles report back through mWrongMasterToggleResult.
 * Paged lists come from cached Paging flows kept in a map keyed by category, question type,
 * mastery filter and title. Callers must call ensureWrongPager or refreshWrongPager before
 * getWrongPager returns a flow. Each flow creates WrongPagingSource, which fetches page after page
 * through the same wrongQuestions service call.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.MasteReq
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.TypeTreeBean
import com.alvenia.toefl.network.MyHttpCallBack
import kotlinx.coroutines.flow.Flow

class XlxWrongQuestionsViewModel : BaseViewModel() {
    val mTypeTreeBean = MutableLiveData<ArrayList<TypeTreeBean>>()
    val mWrongQuestions = MutableLiveData<QuestionData>()
    val mWrongMasterToggleResult = MutableLiveData<WrongMasterToggleResult>()
    /**
     * Keys are built the same way in ensure, refresh and get, and a null filter gives the same key
     * as an empty string: category "A", type "B" and no filters give "A|B||".
     */
    private val wrongPagerMap = mutableMapOf<String, Flow<PagingData<QuestionWrapper>>>()
    var showDlg by mutableStateOf(false)

    fun typeTree(typeCode: String) {
        launch({ mService.typeTree(typeCode) }, mTypeTreeBean, false)
    }

    fun wrongQuestions(
        questionType: String, category: String, pageNum: Int = 1,
        isMastered: String? = null, title: String? = null
    ) {
        launch({ mService.wrongQuestions(questionType, category, pageNum, isMastered, title) }, mWrongQuestions, false)
    }


    fun wrongQuestionsMaster(questionId: Int, questionType: String, currentIsMastered: Boolean) {
        // Sends the opposite of the current state: currentIsMastered true sends 0, false sends 1.
        val targetIsMastered = if (currentIsMastered) 0 else 1
        val req = MasteReq(
            isMastered = targetIsMastered,
            questionId = questionId,
            questionType = questionType
        )
        launchByCallBack(
            { mService.wrongQuestionsMaster(req) }, false,
            object : MyHttpCallBack<Any>() {
                override fun onSuccess(data: Any, msg: String) {
                    // Set only when the server call succeeds, carrying the new state, so observers
                    // can update a single item without reloading. A failure posts nothing.
                    mWrongMasterToggleResult.value = WrongMasterToggleResult(
                        questionId = questionId,
                        questionType = questionType,
                        isMastered = targetIsMastered == 1
                    )
                }

                override fun onFail(msg: String?) {

                }


            }
        )
    }

    fun ensureWrongPager(
        questionType: String, category: String,
        isMastered: String? = null, title: String? = null
    ) {
        val key = "$category|$questionType|${isMastered ?: ""}|${title ?: ""}"
        // Keeps any existing flow so its cached pages survive; repeated calls with the same
        // filters do nothing.
        if (!wrongPagerMap.containsKey(key)) {
            wrongPagerMap[key] = Pager(
                config = PagingConfig(pageSize = 10, prefetchDistance = 1, initialLoadSize = 10),
                pagingSourceFactory = { WrongPagingSource(questionType, category, isMastered, title) }
            ).flow.cachedIn(viewModelScope)
        }
    }

    fun refreshWrongPager(
        questionType: String, category: String,
        isMastered: String? = null, title: String? = null
    ) {
        val key = "$category|$questionType|${isMastered ?: ""}|${title ?: ""}"
        // Replaces the stored flow with a new Pager. Collectors still holding the old flow must
        // fetch the new one through getWrongPager to see fresh data.
        wrongPagerMap.remove(key)
        wrongPagerMap[key] = Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 1, initialLoadSize = 10),
            pagingSourceFactory = { WrongPagingSource(questionType, category, isMastered, title) }
        ).flow.cachedIn(viewModelScope)
    }

    fun getWrongPager(
        questionType: String, category: String,
        isMastered: String? = null, title: String? = null
    ): Flow<PagingData<QuestionWrapper>>? {
        val key = "$category|$questionType|${isMastered ?: ""}|${title ?: ""}"
        // Null until ensureWrongPager or refreshWrongPager has been called with the same four
        // filter values.
        return wrongPagerMap[key]
    }

    private inner class WrongPagingSource(
        private val questionType: String,
        private val category: String,
        private val isMastered: String? = null,
        private val title: String? = null
    ) : PagingSource<Int, QuestionWrapper>() {
        override fun getRefreshKey(state: PagingState<Int, QuestionWrapper>): Int? {
            val anchor = state.anchorPosition ?: return null
            val closest = state.closestPageToPosition(anchor)
            // Keys are page numbers, so the anchor's page is prevKey + 1 or nextKey - 1: prevKey 2
            // gives 3. With no anchor, null makes load start again at page 1.
            return closest?.prevKey?.plus(1) ?: closest?.nextKey?.minus(1)
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QuestionWrapper> {
            return try {
                // The first load has no key and asks for page 1.
                val page = params.key ?: 1
                val rsp = mService.wrongQuestions(questionType, category, page, isMastered, title)
                // A non-200 code becomes an Error, so the list shows an error state instead of an
                // empty page.
                if (rsp.code != 200) {
                    return LoadResult.Error(IllegalStateException(rsp.msg ?: "load wrong questions failed"))
                }
                val list = rsp.data.questions ?: emptyList()
                // Only an empty page ends paging, so a short last page still triggers one more
                // request, which comes back empty.
                LoadResult.Page(
                    data = list,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (list.isEmpty()) null else page + 1
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }
}
