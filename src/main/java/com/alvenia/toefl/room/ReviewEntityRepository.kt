/*
 * Wraps BReviewDao so that review records are read and written off the main thread with AsyncTask.
 * Inserts and deletes are fire-and-forget. A lookup runs the query in the background and then,
 * back on the main thread, pushes any record it finds into searchResult. Callers observe
 * searchResult instead of receiving a return value.
 */
package com.alvenia.toefl.room

import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.room.dao.BReviewDao
import com.alvenia.toefl.room.entity.BReviewEntity

class ReviewEntityRepository {
    /**
     * Holds the last record found. A lookup that finds nothing leaves the previous value in place.
     */
    val searchResult = MutableLiveData<BReviewEntity>()

    /**
     * Resolved on first use, which also builds the shared database if nothing has built it yet.
     */
    private val mBReviewDao: BReviewDao by lazy {
        AppDatabase.mAppDatabase.mBReviewDao()
    }

    fun insertOne(newproduct:BReviewEntity){
        InsertAsyncTask(mBReviewDao).execute(newproduct)
    }
    fun deleteOne(one:BReviewEntity){
        DeleteAsyncTask(mBReviewDao).execute(one)
    }

    /**
     * key is passed as timeKey and uId as userId, in that order, to getOneEntity.
     */
    fun findOne(key: String,uId: String) {
        val task = QueryAsyncTask(mBReviewDao)
        task.delegate = this
        task.execute(key,uId)
    }

    /**
     * Called from onPostExecute, which runs on the main thread as setValue requires.
     */
    fun asyncFinished(result:BReviewEntity) {
        searchResult.setValue(result)
    }



    private class DeleteAsyncTask(private val asyncTaskDao: BReviewDao) : AsyncTask<BReviewEntity, Void, Void?>(){
        override fun doInBackground(vararg params: BReviewEntity): Void? {
            if(asyncTaskDao != null){
                asyncTaskDao.deleteEntity(params[0])
            }
            return null
        }
    }


    private class InsertAsyncTask(private val asyncTaskDao: BReviewDao) : AsyncTask<BReviewEntity, Void, Void?>(){
        override fun doInBackground(vararg params: BReviewEntity): Void? {
            if(asyncTaskDao != null){
                asyncTaskDao.insertEntity(params[0])
            }
            return null
        }
    }


    private class QueryAsyncTask(val asyncTaskDao: BReviewDao) : AsyncTask<String, Void, BReviewEntity>(){
        var delegate: ReviewEntityRepository? = null

        override fun doInBackground(vararg params: String): BReviewEntity? {
            return if(asyncTaskDao != null){
                asyncTaskDao.getOneEntity(params[0],params[1])
            } else{
                null
            }
        }

        // No record found for the key: nothing to deliver
        override fun onPostExecute(result: BReviewEntity?) {
            if (result != null) {
                delegate?.asyncFinished(result)
            }
        }
    }


}
