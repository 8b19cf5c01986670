/*
 * Backs a word-book picker screen. Each fetch method hands a service call to the base class's
 * launch together with one of the LiveData fields below, and observers read results from those
 * fields. The update method and updateConfig both send JSON bodies. updateConfig returns a cold
 * Flow rather than going through launch, so nothing is sent until a caller collects it.
 */
package com.alvenia.toefl.words

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.BookTypeBean
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.words.bean.UserConfigBean
import com.alvenia.toefl.words.bean.WordBook
import com.alvenia.toefl.words.bean.WordsMainResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class DicSelViewModel : BaseViewModel() {
    /**
     * Each LiveData is created lazily on first access, so observing and launching share one
     * instance per field.
     */
    val mWordBooks by lazy {
        MutableLiveData<ArrayList<WordBook>>()
    }

    val muserconfig by lazy {
        MutableLiveData<UserConfigBean>()
    }

    val mupdateReq by lazy {
        MutableLiveData<Any>()
    }

    val mBookTypeBeans by lazy {
        MutableLiveData<ArrayList<BookTypeBean>>()
    }

    val mWordsMainResps by lazy {
        MutableLiveData<ArrayList<WordsMainResp>>()
    }

    fun getBooks() {
        launch({ mService.getBooks() }, mWordBooks, true)
    }

    fun userconfig(bookId: String) {
        launch({ mService.userconfig(bookId) }, muserconfig, false)
    }

    fun update(bookId: String, currentBook: Int) {
        // currentBook is sent as a string, so update("7", 3) builds
        // {"bookId":"7","currentBook":"3"}.
        val json = JSONObject()
            .put("bookId", bookId)
            .put("currentBook", currentBook.toString())
            .toString()
        val body =
            json.toRequestBody("application/json".toMediaTypeOrNull())
        launch({ mService.update(body) }, mupdateReq, false)
    }

    fun getBooksType() {
        launch({ mService.getBooksType() }, mBookTypeBeans, false)
    }

    fun thesaurus(type: Int) {
        launch({ mService.thesaurus(type) }, mWordsMainResps, false)
    }

    // Emits 1 when the server accepts the config, 0 otherwise or on error.
    suspend fun updateConfig(bean: WordUpateBean): Flow<Int> =
        flow<Int> {
            // Only fields that carry a value are added: strings must be non-empty and the rest
            // non-null. A bean with bookId "12", pronounceType set and everything else null yields
            // a two-key map.
            val params = mutableMapOf<String, Any>()

            if (!TextUtils.isEmpty(bean.bookId)) {
                bean.bookId.let { params.put("bookId", it!!) }
            }
            if (!TextUtils.isEmpty(bean.bookName)) {
                bean.bookName.let { params.put("bookName", it!!) }
            }
            if (!TextUtils.isEmpty(bean.wordCount)) {
                bean.wordCount.let { params.put("wordCount", it!!) }
            }

            if (bean.reciteWordType != null) {
                bean.reciteWordType.let { params.put("reciteWordType", it!!) }
            }

            if (bean.reviewWordType != null) {
                bean.reviewWordType.let { params.put("reviewWordType", it!!) }
            }

            if (bean.difficultyType != null) {
                bean.difficultyType.let { params.put("difficultyType", it!!) }
            }
            if (bean.pronounceType != null) {
                bean.pronounceType.let { params.put("pronounceType", it!!) }

            }

            if (bean.reciteWordSort != null) {
                bean.reciteWordSort.let { params.put("reciteWordSort", it!!) }
            }
            val body = createJsonRequestBody(params)
            // The service call suspends inside the flow builder, so the request runs on the
            // collector's coroutine.
            val resp = mService.wordUpdateConfig(body)
            resp.code.let {
                // Only the response code is checked; the response body is not read here.
                if (it == 200) {
                    emit(1)
                } else {
                    emit(0)
                }
            }
        }.catch {
            // Any exception upstream, including one from the service call, ends the flow with this
            // single 0 instead of propagating to the collector.
            emit(0)
        }
}
