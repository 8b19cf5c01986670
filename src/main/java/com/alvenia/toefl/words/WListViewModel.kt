/*
 * Holds the state of the word-list screens as LiveData fields and fills them from mService calls.
 * Most methods pass a service lambda and a target LiveData to the inherited launch helper.
 * exportPdf and clearWrong instead deliver their results to a MyHttpCallBack supplied by the
 * caller. wordSpellRecordList runs its own coroutine, builds its request from ids saved in
 * SPUtils, and posts to two LiveData fields. Set type before calling wordPreviewList, because type
 * decides which endpoint feeds mBWordBeans.
 */
package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.bean.beici.PinXieHuiGu
import com.alvenia.toefl.bean.beici.WordSpellRecordListVo
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.ExportPdfBean
import com.alvenia.toefl.network.req.WordSpellRecordListReq
import com.alvenia.toefl.network.req.WordsWrongReq
import com.alvenia.toefl.utils.ExceptionUtil
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.alvenia.toefl.words.bean.NewWordListBean
import com.alvenia.toefl.words.bean.WListReq
import com.alvenia.toefl.words.bean.WListResp
import com.alvenia.toefl.words.bean.WListRespNew
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class WListViewModel : BaseViewModel() {
    val mwordWordList: MutableLiveData<WListResp> by lazy { MutableLiveData() }
    val mClearCache: MutableLiveData<Any> by lazy { MutableLiveData() }
    val mBWordBeans: MutableLiveData<ArrayList<BeiCiBean>> by lazy { MutableLiveData() }
    val mPinXieHuiGu: MutableLiveData<ArrayList<WordSpellRecordListVo>> by lazy {
        MutableLiveData()
    }

    val mwordWordListNew: MutableLiveData<WListRespNew> by lazy { MutableLiveData() }
    val mCcWordListNew: MutableLiveData<WListRespNew> by lazy { MutableLiveData() }


    val addNewWordsResp: MutableLiveData<Any> by lazy { MutableLiveData() }
    val mScList: MutableLiveData<ArrayList<NewWordListBean>> by lazy { MutableLiveData() }

    /**
     * Read only by wordPreviewList: 0 selects the preview list, and any other value selects the
     * review list.
     */
    var type = 0


    fun wordWordList(req: WListReq, showLoading: Boolean = true) {
        launch(
            { mService.wordWordList(req.bookId, req.type, req.pageNum, req.pageSize) },
            mwordWordList,
            showLoading
        )
    }

    fun wordWordListNew(req: WListReq, showLoading: Boolean = true) {
        launch(
            {
                mService.wordWordListNew(
                    req.bookId, req.type, req.pageNum, req.pageSize, req.wordType, req.sortType
                )
            },
            mwordWordListNew,
            showLoading
        )
    }


    /**
     * Wrong-word results go to mCcWordListNew, not mwordWordListNew, so they can be observed
     * separately from the normal word list.
     */
    fun wordsWrong(req: WordsWrongReq, showLoading: Boolean = true) {
        launch(
            {
                mService.wordsWrong(req)
            },
            mCcWordListNew,
            showLoading
        )
    }


    /**
     * 收藏
     */
    fun addNewWord(req: AddWordNewReq) {
        launch({ mService.addWordNew(req) }, addNewWordsResp)
        ToastUtils.showShort("操作成功")
    }

    /**
     * 复习预览
     */
    fun wordPreviewList() {
        // Both branches post to mBWordBeans, so an observer can't tell from that field which
        // endpoint produced the list.
        if (type == 0)
            launch({ mService.wordPreviewList() }, mBWordBeans)
        else
            launch({ mService.wordReviewList() }, mBWordBeans)
    }

    /**
     * 复习-默写反馈
     */
    fun wordSpellRecordList() {
        viewModelScope.launch {
            try {
            // If nothing is stored under "idList", the default "[]" parses to an empty list, and
            // the request then goes out with pageSize 0.
            val idList = SPUtils.getInstance().getString("idList", "[]")
            //要转换的类型
            val type = object : TypeToken<List<Int>>() {}.getType()
            val list: List<Int> = Gson().fromJson(idList, type)
            val req = WordSpellRecordListReq()
            req.wordIds = list
            // All ids are requested as one page: a stored "[3,7]" gives wordIds [3,7], pageSize 2,
            // pageNum 1.
            req.pageSize = list.size
            req.pageNum = 1
            val base = mService.wordSpellRecordList(req)
            // Only code 200 posts; any other code leaves both lists unchanged.
            if (base.code == 200) {
                // The cast assumes a 200 response always carries PinXieHuiGu data; any other type
                // throws and ends up in the catch below.
                val words = (base.data as PinXieHuiGu).wordSpellRecordListVoList
                mPinXieHuiGu.postValue(words)
                // The learned-word list (WordsListPreViewActivity) draws mBWordBeans: the same words.
                mBWordBeans.postValue(Gson().fromJson(Gson().toJson(words), object : TypeToken<ArrayList<BeiCiBean>>() {}.type))
            }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving viewModelScope stops the coroutine
                // instead of showing an error toast.
                if (e is CancellationException) throw e
                ToastUtils.showShort(ExceptionUtil.catchException(e))
            }
        }
    }

    fun wordScList(type: Int) {
        launch({ mService.wordNewList(type) }, mScList, true)
    }

    /**
     * Results go through the callback instead of LiveData, and showLoading is false.
     */
    fun exportPdf(req: List<ExportPdfBean>, callBack: MyHttpCallBack<String>) {
        launchByCallBack({ mService.exportPdf(req) }, false, callBack)
    }

    fun clearWrong(req: List<Int>, callBack: MyHttpCallBack<Int>) {
        launchByCallBack({ mService.clearWrong(req) }, false, callBack)
    }

    /**
     * Passes false for showLoading, so the cache clear runs in the background.
     */
    fun clearCache() {
        launch({ mService.clearCache() }, mClearCache, false)
    }
}
