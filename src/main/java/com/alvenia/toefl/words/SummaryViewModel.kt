/*
 * Holds the network and database calls for the words summary flow. Request methods hand a service
 * call to BaseViewModel.launch and publish results through lazily created LiveData fields, while
 * the known-word query runs on the IO dispatcher and returns its list directly. reviewsave,
 * saveWordFinishRecord and addNewWord all post to mreviewsave, so an observer of that field
 * receives the results of all three.
 */
package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.SaveWordFinishRecordReq
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.BReviewWordDao
import com.alvenia.toefl.room.entity.BWordEntity
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.alvenia.toefl.words.bean.ReviewSaveReq

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SummaryViewModel : BaseViewModel() {
    private val mBReviewWordDaoImpl:BReviewWordDao by lazy { AppDatabase.mAppDatabase.mBReviewWordDao()}

    val mreviewsave: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val markerSize: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val mClearCache: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    fun reviewsave(serverKey: String, bookId: String, ids: ArrayList<Long>) {
        launch({ mService.reviewsave(ReviewSaveReq(serverKey, bookId, ids)) }, mreviewsave, true)
    }

    /**
     * Suspends the caller and switches to Dispatchers.IO so the Room DAO query does not run on the
     * main thread.
     */
    suspend fun getAllKonwWordEntityList(timeKey:String, userId:String, kownFlag:Int):List<BWordEntity>?{
        return withContext(Dispatchers.IO){
            mBReviewWordDaoImpl.getAllKonwWordEntityList(timeKey, userId)
        }
    }


    // 保存完成记录
    fun saveWordFinishRecord(req: SaveWordFinishRecordReq) {
        launch({ mService.saveWordFinishRecord(req) }, mreviewsave, true)
    }


    fun addNewWord(req: AddWordNewReq) {
        launch({ mService.addWordNew(req) }, mreviewsave, false)
        // The toast is shown as soon as launch is called, not from the request's result.
        ToastUtils.showShort("操作成功")
    }

    fun mastery(req: List<Int>) {
        launch({ mService.mastery(req) }, markerSize, false)
    }


    /**
     * For each group size from 5 to 500 in steps of 5 (100 entries), aList gets the size and bList
     * gets the number of groups needed to hold wSize, rounded up; for wSize 52, size 5 gives 11
     * and size 10 gives 6.
     */
    fun getAdata(wSize: Int): Pair<ArrayList<String>, ArrayList<String>> {
        val aList = ArrayList<String>()
        val bList = ArrayList<String>()


        var i = 5
        while (i <= 500) {
            val al = wSize % i
            val bl = wSize / i
            if (al == 0) {
                bList.add("" + bl)
            } else
                bList.add("" + (bl + 1))

            aList.add("" + i)

            i += 5
        }
        return Pair(aList, bList)
    }

    fun clearRecord(type:Int,callBack:MyHttpCallBack<Int>){
        // The result is delivered to the given callback rather than to a LiveData field.
        launchByCallBack({  mService.clearRecord(type)},false,callBack)
    }


    fun clearCache(){
        launch({mService.clearCache()},mClearCache,false)
    }
}
