/*
 * Backs a topic-detail screen. It loads a topic's child items from the service into
 * childrenBeanData. It fetches the original text for a clicked item and passes it to a
 * DownloadView. It also looks up or deletes locally stored training records. Both Room DAOs are
 * created lazily from AppDatabase.mAppDatabase on first use. The record methods suspend and switch
 * to Dispatchers.IO, returning only after the DAO call ends, so a caller can look a record up
 * before deleting it.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicInfoViewModel : BaseViewModel() {

    val childrenBeanData by lazy { MutableLiveData<ArrayList<ChildrenBean>>() }
    val mIndexDaoImpl by lazy { AppDatabase.mAppDatabase.mTrainingIndexRecordDao() }
    private val mTrainingRecordDaoImpl by lazy { AppDatabase.mAppDatabase.mTrainingRecordDao() }

    /**
     * 题目类型列表，选择指定类型
     */
    fun accordingOfTheTopic(labelId: Int, type: String) {
        launch({ mService.accordingOfTheTopic(labelId, type) }, childrenBeanData)
    }

    /**
     * 查询是否有当前做过的信息
     */
    suspend fun findTrainingIndexRecord(
        userId: String?,
        type: String?,
        officalId: String?,
        taskId: String?
    ): TrainingIndexRecord? {
        // Adding viewModelScope's context makes this work a child of that scope, so clearing the
        // ViewModel cancels the query. Null arguments reach the DAO as empty strings.
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexDaoImpl.findTrainingIndexRecord(userId.orEmpty(), type.orEmpty(), officalId.orEmpty(), taskId.orEmpty())
        }
    }

    /**
     * 清除记录信息。
     */
    suspend fun delteIndexRecodrds(
        userId: String?,
        type: String?,
        officalId: String?,
        taskId: String?
    ) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mIndexDaoImpl.delIndexRecodrds(userId.orEmpty(), type.orEmpty(), officalId.orEmpty(), taskId.orEmpty())
        }
    }

    /**
     * Uses the same four keys as delteIndexRecodrds but deletes through the training-record DAO
     * instead of the index DAO. Removing both kinds of data takes both calls.
     */
    suspend fun delteRecodrds(userId: String?, type: String?, officalId: String?, taskId: String?) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mTrainingRecordDaoImpl.delRecodrds(userId.orEmpty(), type.orEmpty(), officalId.orEmpty(), taskId.orEmpty())
        }
    }

    /**
     * 获取原文信息。
     */
    fun getOriginalInfo(clickBean:ChildrenBean,index:Int,mDownloadView: DownloadView) {

        launchByCallBack(
            { mService.getOriginalInfo(clickBean.id,clickBean.passage,clickBean.type,clickBean.appNameSub) },
            false,
            object : MyHttpCallBack<OriginalInfoBean>() {
                override fun onSuccess(data: OriginalInfoBean,msg:String) {
                    // index is passed through unchanged so the listener can match the result to
                    // the clicked list position.
                    mDownloadView.onSuccess(data,index,msg)
                }

                override fun onFail(msg: String?) {
                    mDownloadView.onFail(msg)
                }
            })
    }
}
