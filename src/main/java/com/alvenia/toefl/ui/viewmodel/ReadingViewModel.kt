/*
 * Backs a reading exercise screen for one task, described by a ChildrenBean: it parses the task's
 * saved JSON for the passage and questions, and keeps per-question answers and the task's progress
 * in the Room database. Answers are written one at a time with saveAnswer, then read back together
 * and uploaded by commitAnswer. clearAnswer removes both the answers and the progress record for
 * the task. Progress is kept in a training index record that holds the last question index and the
 * finished mark. All of these use the same key: the cached user id, a type, officalId and the task
 * id.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.network.req.SaveListenReq
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.room.entity.TrainingRecord
import com.alvenia.toefl.utils.MyCacheUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadingViewModel(val childrenBean: ChildrenBean) : BaseViewModel() {
    /**
     * Parsed on first use, from the file at respJsonFilePath. Later calls to getOriginal and
     * getQuestionList reuse the same parsed object.
     */
    private val bean: OriginalInfoBean by lazy {
        GsonUtils.fromJson(
            FileIOUtils.readFile2String(childrenBean.respJsonFilePath),
            OriginalInfoBean::class.java
        )
    }
    private val mIndexRecordDaoImpl: IndexRecordDao by lazy {
        AppDatabase.mAppDatabase.mIndexRecordDao()
    }
    private val db: AppDatabase by lazy {
        AppDatabase.mAppDatabase
    }

    fun getOriginal(): String {
        return bean.readingMaterial ?: ""
    }

    fun getQuestionList(): ArrayList<QuestionBean> {
        return bean.questions ?: ArrayList()
    }

    suspend fun findIndexRecord(type_: String, userId: String): IndexRecord? {
        // Adding the view model scope's context makes the lookup a child of that scope, so
        // clearing the view model cancels it; the IO dispatcher keeps the DAO call off the
        // caller's thread.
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
     * Read once, when the view model is built; every later query uses this value.
     */
    private val userId = MyCacheUtil.getUserInfo().userId
    /**
     * The fixed type key for answer rows, clearAnswer and saveLastAnswerIndex. finishTask uses
     * childrenBean.type_ instead.
     */
    private val type = "1"
    /**
     * Saves or overwrites one question's answer. A row is matched by user, type, officalId, task
     * id and questionId.
     */
    fun saveAnswer(trainingRecord: TrainingRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            val taskTrainingRecord = db.mTrainingRecordDao().getTaskTrainingRecord(
                userId,
                type,
                childrenBean.officalId.toString(),
                childrenBean.id.toString(),
                trainingRecord.questionId
            )
            // An existing row keeps its key fields; only its answer and flag are replaced.
            if (taskTrainingRecord != null) {
                taskTrainingRecord.answer = trainingRecord.answer
                taskTrainingRecord.flag = trainingRecord.flag
                db.mTrainingRecordDao().updateAnswer(taskTrainingRecord)
            } else {
                // A new row has its key fields filled from this view model before it is inserted.
                trainingRecord.type = type
                trainingRecord.officalId = childrenBean.officalId.toString()
                trainingRecord.taskId = childrenBean.id.toString()
                trainingRecord.userId = userId
                db.mTrainingRecordDao().insertAnswer(trainingRecord)
            }
        }
    }

    /**
     * The callback runs on the main thread, and only when the server returns code 200.
     */
    fun commitAnswer( method: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = arrayListOf<SaveAnswerBean>()
            db.mTrainingRecordDao().getTaskTrainingRecordList(
                userId,
                type,
                childrenBean.officalId.toString(),
                childrenBean.id.toString()
            )?.forEach {
               // Each stored row becomes one upload item. The string flag and task id are
               // converted to Int, so flag "1" is sent as 1, and the fourth field is always 0L.
               list.add(
                   SaveAnswerBean(
                       it.answer!!,
                       it.flag!!.toInt(),
                       it.questionId,
                       0L,
                       it.taskId.toInt()
                   )
               )
            }
            try {
            mService.saveListen(SaveListenReq(list,type)).apply {
                when(code){
                    200->{
                       withContext(Dispatchers.Main){
                           method.invoke()
                       }
                    }
                    else->{
                        ToastUtils.showShort("上传失败")
                    }
                }
            }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ToastUtils.showShort("上传失败")
            }

        }
    }


    /**
     * Deletes every answer row and every index record for this user, type and task, so the task
     * starts over.
     */
    fun clearAnswer( ) {
        viewModelScope.launch(Dispatchers.IO) {
            db.mTrainingRecordDao().delRecodrds(
                userId,
                type,
                childrenBean.officalId.toString(),
                childrenBean.id.toString()
            )
            db.mTrainingIndexRecordDao() . delIndexRecodrds(
                userId,
                type,
                childrenBean.officalId.toString(),
                childrenBean.id.toString()
            )

        }
    }


    /**
     * Marks the task as finished by setting finishQuestion to 1. It updates the record that is
     * found, or inserts a new one with the same key fields.
     */
    fun finishTask( ) {
        viewModelScope.launch(Dispatchers.IO) {
          db.mTrainingIndexRecordDao().findTrainingIndexRecord(
              userId,
              childrenBean.type_,
              childrenBean.officalId.toString(),
              childrenBean.id.toString()
          )?.also {
              it.finishQuestion = 1
              db.mTrainingIndexRecordDao().insertOne(it)
          } ?: run {
              db.mTrainingIndexRecordDao().insertOne(TrainingIndexRecord().also {
                  it.userId = userId
                  it.type = childrenBean.type_
                  it.officalId = childrenBean.officalId.toString()
                  it.taskId = childrenBean.id.toString()
                  it.finishQuestion = 1
              })
          }

        }
    }
   /**
    * Stores the last question index the user reached. It updates the existing index record, or
    * creates one keyed like the answer rows. The result is what insertOne returns for the record
    * that was written.
    */
   suspend fun saveLastAnswerIndex(index:Int):Long=  withContext(Dispatchers.IO) {
       return@withContext  db.mTrainingIndexRecordDao().findTrainingIndexRecord(
              userId,
              type,
              childrenBean.officalId.toString(),
              childrenBean.id.toString()
          )?.run { qIndex = index
             db.mTrainingIndexRecordDao().insertOne(this)
         }?:db.mTrainingIndexRecordDao().insertOne(TrainingIndexRecord().also {
             it. qIndex = index
             it.userId = userId
             it.type = type
             it.officalId = childrenBean.officalId.toString()
             it.taskId = childrenBean.id.toString()
         })
    }

    fun findTrainingIndexRecord( ) {
        db.mTrainingIndexRecordDao().findTrainingIndexRecord(
            userId,
            type,
            childrenBean.officalId.toString(),
            childrenBean.id.toString()
        )
    }

    /**
     * Needed because the view model takes a ChildrenBean in its constructor. create ignores
     * modelClass and always builds a ReadingViewModel.
     */
    class Factory(private val childrenBean: ChildrenBean) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReadingViewModel(
                childrenBean
            ) as T
        }
    }

}
