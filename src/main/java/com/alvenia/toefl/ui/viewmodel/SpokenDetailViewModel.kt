/*
 * Fetches a question's recording into observable LiveData, and reads or writes IndexRecord rows
 * off the main thread.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.resp.RecordingResp
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.room.entity.IndexRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpokenDetailViewModel : BaseViewModel() {

    val mRecordingResp by lazy { MutableLiveData<RecordingResp>() }

    /**
     * Lazy, so the database DAO is only fetched on first query or insert.
     */
    private val mIndexRecordDaoImpl: IndexRecordDao by lazy { AppDatabase.mAppDatabase.mIndexRecordDao() }

    fun getRecording(questionId: Int) {
        launch({ mService.getRecording(questionId) }, mRecordingResp, false)
    }

    suspend fun findIndexRecord(type_: String, userId: String): IndexRecord? {
        // Adding viewModelScope's context parents this work to the ViewModel's job, so clearing
        // the ViewModel cancels a pending query; IO keeps the database off the main thread.
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexRecordDaoImpl.findIndexRecord(type_, userId)
        }
    }

    suspend fun insertOne(bean: IndexRecord) {
        // Same scope and dispatcher as findIndexRecord, so inserts also stop when the ViewModel is
        // cleared.
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexRecordDaoImpl.insertOne(bean)
        }
    }

}
