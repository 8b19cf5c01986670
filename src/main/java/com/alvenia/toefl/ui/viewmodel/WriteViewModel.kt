/*
 * Serves one writing exercise, given by a ChildrenBean, which Factory passes in because the
 * constructor takes an argument. Most getters read from an OriginalInfoBean parsed from the JSON
 * file at childrenBean.respJsonFilePath, the first time any of them is read. Index records are
 * read and written through a lazily fetched Room DAO on the IO dispatcher. User answers come from
 * the network for the same child id.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.IntensiveListenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.UserAnswer
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.room.entity.IndexRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WriteViewModel(val childrenBean: ChildrenBean) : BaseViewModel() {

    class Factory(private val childrenBean: ChildrenBean) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WriteViewModel(childrenBean) as T
        }
    }

    private val mIndexRecordDaoImpl: IndexRecordDao by lazy { AppDatabase.mAppDatabase.mIndexRecordDao() }
    suspend fun findIndexRecord(type_: String, userId: String): IndexRecord? {
        // Adding viewModelScope's context makes its job the parent of this block, so clearing the
        // view model cancels the query as well as the caller.
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexRecordDaoImpl.findIndexRecord(type_, userId)
        }
    }

    suspend fun insertOne(record: IndexRecord) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexRecordDaoImpl.insertOne(record)
        }
    }

    /**
     * The file is read and parsed on the thread of whichever getter touches bean first, and the
     * result is reused afterwards.
     */
    private val bean by lazy {
        GsonUtils.fromJson(FileIOUtils.readFile2String(childrenBean.respJsonFilePath), OriginalInfoBean::class.java)
    }
    val original: String? get() = bean.readingMaterial
    /**
     * Yields null when questions is null or empty; with several questions only the first one's
     * text is returned.
     */
    val question: String? get() = bean.questions?.takeIf { it.isNotEmpty() }?.run { get(0).question }
    val modelEssay: String? get() = bean.questions?.takeIf { it.isNotEmpty() }?.run { get(0).answer.content }
    suspend fun getUserAnswers(): ArrayList<UserAnswer>? {
        // The result is kept only for code 200, and the as? cast yields null if data is not an
        // ArrayList.
        return viewModelScope.async(Dispatchers.IO) {
            mService.getWriteAnswerList(childrenBean.id)
        }.await().takeIf { it.code == 200 }?.data as? ArrayList<UserAnswer>
    }

    val sequenceId get() = childrenBean.id
    /**
     * Unlike question, this throws when questions is null or empty, because of the !! and the [0]
     * index.
     */
    val questionId get() = bean.questions!![0].questionId
    val title get() = bean.parentName
    val audioPath get() = bean.audioUrl
    val originalJson get() = bean.originalJson
    val jsonBean: IntensiveListenBean? get() = bean.tywInfoList
}
