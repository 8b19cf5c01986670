/*
 * Collects a user's answers for one session, sends a listening save request through the inherited
 * launch helper, and exposes LiveData signals for playback and checked state. Its suspend methods
 * wrap the training record DAOs. Each one runs its query on the IO dispatcher under the ViewModel
 * scope's job, so clearing the ViewModel cancels a pending database call.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.network.req.SaveListenReq
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.TrainingIndexRecordDao
import com.alvenia.toefl.room.dao.TrainingRecordDao
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.room.entity.TrainingRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuestionListViewModel : BaseViewModel() {


    /**
     * Both DAOs are fetched from the shared AppDatabase only on first access, so building the
     * ViewModel touches no database.
     */
    val mIndexDaoImpl: TrainingIndexRecordDao by lazy { AppDatabase.mAppDatabase.mTrainingIndexRecordDao() }
    val mTrainingRecordDaoImpl: TrainingRecordDao by lazy { AppDatabase.mAppDatabase.mTrainingRecordDao() }

    //本次用户作答的 答案
    val userAnserSet: HashSet<SaveAnswerBean> by lazy {
        HashSet<SaveAnswerBean>()
    }


    /**
     * 保存 答案
     */
    fun saveUserAnser(userAnserBean: SaveAnswerBean) {
        // HashSet.add keeps the first of two equal beans and ignores the second; equality is
        // whatever SaveAnswerBean defines.
        userAnserSet.add(userAnserBean)
    }

    val saveListenBeanData by lazy { MutableLiveData<Any>() }


    /**
     * 保存 听力
     */
    fun saveListen(req : SaveListenReq){
        // The service call goes to launch together with saveListenBeanData, which is the LiveData
        // its result is meant for.
        launch({ mService.saveListen(req) },saveListenBeanData)
    }









    /**
     * These are plain String signals; observers react to each posted value.
     */
    val playStart by lazy { MutableLiveData<String>() }
    val playEnd by lazy { MutableLiveData<String>() }

    val checked by lazy { MutableLiveData<String>() }
    val unChecked by lazy { MutableLiveData<String>() }


    /**
     * The resulting context merges viewModelScope's context with Dispatchers.IO, so the DAO call
     * leaves the caller's thread.
     */
    suspend fun  insertOne(bean : TrainingIndexRecord)= withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        mIndexDaoImpl.insertOne(bean)
    }

    /**
     * This returns null when no index record matches all four keys.
     */
    suspend fun findTrainingIndexRecord(userId: String, type: String, officalId: String, taskId: String): TrainingIndexRecord?= withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        mIndexDaoImpl.findTrainingIndexRecord(userId, type, officalId, taskId)
    }


    suspend fun delteIndexRecodrds(userId: String, type: String, officalId:String, taskId:String)= withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        mIndexDaoImpl.delIndexRecodrds(userId,type,officalId,taskId)
    }


    /**
     * The list is copied into a mutable list because insetAll is given that type.
     */
    suspend fun insertTrainingRecords(trainingRecords :List<TrainingRecord>)= withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        mTrainingRecordDaoImpl.insetAll(trainingRecords.toMutableList())
    }

    suspend fun delteRecodrds(userId:String, type:String, officalId:String, taskId:String)= withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        mTrainingRecordDaoImpl.delRecodrds(userId,type,officalId,taskId)
    }


     suspend fun getTaskTraningRecodrd(userId:String, type:String, officalId:String,taskId: String) = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
         mTrainingRecordDaoImpl.getTaskTraningRecodrd(userId,type,officalId,taskId)
     }

}
