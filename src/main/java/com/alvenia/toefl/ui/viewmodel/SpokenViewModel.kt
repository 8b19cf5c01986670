/*
 * Fetches a paged original list and one item's detail from the remote service, and reads and
 * writes three Room tables: the training index, the index record and the training record. List
 * results go into a LiveData field for observers. Detail results go to a caller-supplied
 * DownloadView together with the index the caller passed in. The database methods are suspend
 * functions that switch to Dispatchers.IO, so they must be called from a coroutine.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.OriginalListBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.OriginalListReq
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.room.entity.TrainingRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpokenViewModel : BaseViewModel() {
    /**
     * The DAOs are lazy, so the database is first touched only when a method uses that table, not
     * when the view model is built.
     */
    private val mIndexDaoImpl by lazy { AppDatabase.mAppDatabase.mTrainingIndexRecordDao() }
    private val mIndexRecordDaoImpl by lazy { AppDatabase.mAppDatabase.mIndexRecordDao() }
    private val mTrainingRecordDaoImpl by lazy { AppDatabase.mAppDatabase.mTrainingRecordDao() }
    /**
     * Given to launch as the target for list results; observers read the list from here.
     */
    val mOriginalListBeanData by lazy { MutableLiveData<ArrayList<OriginalListBean>>() }
    fun getOriginalList(req: OriginalListReq, showLoading: Boolean = true) {
        launch(
            { mService.getOriginalList(req.type, req.pageNum, req.pageSize) },
            mOriginalListBeanData,
            showLoading
        )
    }

    fun getOriginalInfo(
        clickBean: ChildrenBean,
        index: Int,
        mDownloadView: DownloadView
    ) {
        // Results skip LiveData and go through the callback, so the caller gets back the index it
        // passed and can match the response to the clicked item.
        launchByCallBack(
            { mService.getOriginalInfo(clickBean.id, clickBean.passage, clickBean.type, clickBean.appNameSub) },
            false,
            object :
                MyHttpCallBack<OriginalInfoBean>() {
                override fun onSuccess(data: OriginalInfoBean, msg: String) {
                    mDownloadView.onSuccess(data, index, msg)
                }

                override fun onFail(msg: String?) {
                    mDownloadView.onFail(msg)
                }
            })
    }

    suspend fun findIndexRecord(type_: String, userId: String): IndexRecord? =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexRecordDaoImpl.findIndexRecord(type_, userId)
        }

    suspend fun insertOne(bean: TrainingIndexRecord) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) { mIndexDaoImpl.insertOne(bean) }
    }

    suspend fun insertLastOne(bean: IndexRecord) {
        // Writes to the index record table, unlike insertOne, which writes to the training index
        // table.
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) { mIndexRecordDaoImpl.insertOne(bean) }
    }

    suspend fun findTrainingIndexRecord(
        userId: String,
        type: String,
        officalId: String,
        taskId: String
    ): TrainingIndexRecord? = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        // Returns null when no row matches the four keys.
        mIndexDaoImpl.findTrainingIndexRecord(userId, type, officalId, taskId)
    }

    suspend fun delteIndexRecodrds(
        userId: String,
        type: String,
        officalId: String,
        taskId: String
    ) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexDaoImpl.delIndexRecodrds(
                userId,
                type,
                officalId,
                taskId
            )
        }
    }

    suspend fun insertTrainingRecords(trainingRecords: List<TrainingRecord>) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            // toMutableList makes a new list, so the DAO never holds the caller's list.
            mTrainingRecordDaoImpl.insetAll(
                trainingRecords.toMutableList()
            )
        }
    }

    suspend fun delteRecodrds(
        userId: String,
        type: String,
        officalId: String,
        taskId: String
    ) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Removes training records only; the training index rows are cleared separately by
            // delteIndexRecodrds.
            mTrainingRecordDaoImpl.delRecodrds(
                userId,
                type,
                officalId,
                taskId
            )
        }
    }
}
