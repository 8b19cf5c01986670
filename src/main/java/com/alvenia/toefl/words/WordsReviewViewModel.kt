/*
 * Connects a word-review screen to two data sources: remote calls on mService, whose results go
 * either to the LiveData fields declared here or to a supplied MyHttpCallBack, and two Room DAOs
 * that store review records and per-word review progress. The suspend DAO wrappers move each query
 * onto Dispatchers.IO, so callers can invoke them from the main thread and receive the result
 * after the switch. The DAO handles are created lazily from AppDatabase.mAppDatabase on first use,
 * so that database instance must exist before any wrapper runs.
 */
package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.PopListBean
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.entity.BReviewEntity
import com.alvenia.toefl.room.entity.BWordEntity
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.alvenia.toefl.words.bean.BWordBean
import com.alvenia.toefl.words.bean.ReviewWordsResp
import com.alvenia.toefl.words.bean.UserConfigBean
import com.alvenia.toefl.words.bean.WordsMainResp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WordsReviewViewModel : BaseViewModel() {
    var currentIndex = 0
    val listData: MutableLiveData<ArrayList<BWordBean>> by lazy { MutableLiveData() }

    val addNewWordsResp: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    fun addNewWord(req: AddWordNewReq) {
        // The false third argument matches the showLoading slot that getreviewBWord passes to
        // launch, so this request starts with that flag off.
        launch({ mService.addWordNew(req) }, addNewWordsResp, false)
    }

    suspend fun getBReviewEntity(key: String, userId: String): BReviewEntity? {
        // Adding viewModelScope.coroutineContext makes the ViewModel's job the parent of this
        // block, so the query is cancelled when that scope is cancelled, even if the caller runs
        // in another scope; the next three wrappers behave the same way.
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            return@withContext mBReviewDaoImpl.getOneEntity(key, userId)
        }
    }

    suspend fun doAddEntity(mBean: BReviewEntity) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mBReviewDaoImpl.insertEntity(mBean)
        }
    }

    suspend fun addAllWordEntity(mBeans: ArrayList<BWordEntity>) {
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mBReviewWordDaoImpl.insetAll(mBeans)
        }
    }

    suspend fun getBWordEntityList(key: String, userId: String): List<BWordEntity>? {
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.getBWordEntityList(key, userId)
        }
    }

    suspend fun getNeedDoBWordEntityList(key: String, userId: String, flag: Int): List<BWordEntity>? {
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.getNeedDoBWordEntityList(key, userId, flag)
        }
    }

    suspend fun updateBWordErrorCountExt(wordId: Long, timeKey: String, userId: String) {
        // Only the dispatcher is switched here, so this wrapper and the ones after it run under
        // the caller's job and are cancelled with the caller rather than with viewModelScope.
        withContext(Dispatchers.IO) {
            mBReviewWordDaoImpl.updateBWordErrorCountExt(wordId, timeKey, userId)
        }
    }

    suspend fun updateRightFlag(wordId: Long, timeKey: String, userId: String, flag: Int) {
        withContext(Dispatchers.IO) {
            mBReviewWordDaoImpl.updateRightFlag(wordId, timeKey, userId, flag)
        }
    }

    /**
     * rightFlag defaults to 0, so a caller that omits it still sends 0 to the DAO.
     */
    suspend fun updateBWordKownFlag(kownflag: Int, wordId: Long, timeKey: String, userId: String, rightFlag: Int = 0) {
        withContext(Dispatchers.IO) {
            mBReviewWordDaoImpl.updateBWordKownFlag(kownflag, wordId, timeKey, userId, rightFlag)
        }
    }

    suspend fun getDoNBWordEntityList(timeKey: String, userId: String, kownFlag: Int): List<BWordEntity>? {
        return withContext(Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.getDoNBWordEntityList(timeKey, userId)
        }
    }

    suspend fun getAllKonwWordEntityList(timeKey: String, userId: String, kownFlag: Int): List<BWordEntity>? {
        return withContext(Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.getAllKonwWordEntityList(timeKey, userId)
        }
    }

    suspend fun getKonwWordEntityList(timeKey: String, userId: String, kownFlag: Int): List<BWordEntity>? {
        return withContext(Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.getKonwWordEntityList(timeKey, userId, kownFlag)
        }
    }

    suspend fun findFinishCount(timeKey: String, userId: String, kownFlag: Int): Int {
        return withContext(Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.findFinishCount(timeKey, userId)
        }
    }

    suspend fun findAllWCount(timeKey: String, userId: String): Int {
        return withContext(Dispatchers.IO) {
            return@withContext mBReviewWordDaoImpl.findAllWCount(timeKey, userId)
        }
    }

    val muserconfig: MutableLiveData<UserConfigBean> by lazy {
        MutableLiveData<UserConfigBean>()
    }

    fun userconfig(bookId: String) {
        launch({ mService.userconfig(bookId) }, muserconfig)
    }

    val wordHomeBeanResp: MutableLiveData<WordHomeBean> by lazy {
        MutableLiveData<WordHomeBean>()
    }

    /**
     * Delivers the result to the given callback instead of a LiveData field; the callback overload
     * of worHomeNew follows the same pattern.
     */
    fun wordhome(callBack: MyHttpCallBack<WordsMainResp>) {
        launchByCallBack({ mService.wordhome() }, false, callBack)
    }

    fun worHomeNew(callBack: MyHttpCallBack<WordHomeBean>) {
        launchByCallBack({ mService.appWordHome() }, false, callBack)
    }

    /**
     * This overload takes no callback and posts the appWordHome result to wordHomeBeanResp, the
     * only place the shown code fills that field.
     */
    fun worHomeNew() {
        launch({ mService.appWordHome() }, wordHomeBeanResp)
    }

    val mClearCache: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    /**
     * Every use of these handles is inside a withContext block, so the first access, and with it
     * the DAO lookup from AppDatabase, happens on the IO dispatcher or the caller's dispatcher for
     * the later wrappers.
     */
    private val mBReviewDaoImpl by lazy { AppDatabase.mAppDatabase.mBReviewDao() }
    private val mBReviewWordDaoImpl by lazy { AppDatabase.mAppDatabase.mBReviewWordDao() }

    fun clearCache() {
        launch({ mService.clearCache() }, mClearCache, false)
    }

    /**
     * Unlike the other LiveData fields, this one is created eagerly together with the ViewModel.
     */
    val popList: MutableLiveData<List<PopListBean>> = MutableLiveData()
    fun getPopList(p: String) {
        launch({ mService.getPopList(p) },popList,false)
    }

    val reviewWordlsResp: MutableLiveData<ReviewWordsResp> by lazy {
        MutableLiveData<ReviewWordsResp>()
    }

    /**
     * showLoading defaults to true and is forwarded as the third argument of launch, so a caller
     * can turn it off for this request.
     */
    fun getreviewBWord(bookId: String, showLoading:Boolean=true) {
        launch({ mService.getreviewBWord(bookId) }, reviewWordlsResp, showLoading)

    }
}
