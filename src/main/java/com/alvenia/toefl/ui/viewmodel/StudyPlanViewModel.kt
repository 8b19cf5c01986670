/*
 * Holds the study-plan screen's state. getWordConfig fetches the plan from the service, publishes
 * it through the studyPlanBean LiveData and copies its integer settings into the local cache. Each
 * settings change is built as a WordUpateBean and sent by updateConfig as a JSON map; on success
 * the accepted integers are cached, a toast is shown and the plan is reloaded. Choosing a book or
 * a word count only patches the current LiveData value on the device.
 */
package com.alvenia.toefl.ui.viewmodel

import android.text.TextUtils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvenia.toefl.base.BaseViewModel
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.words.bean.WordsMainResp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class StudyPlanViewModel : BaseViewModel() {
    val defaultStudyPlanBean = StudyPlanBean("-1", "", 1, 0, 1, 1, 2, 3, 10, 0, 1)

    var prevStr by mutableStateOf(MyCacheUtil.getStringValueByDafualStr("prevStr", "打开"))
    val studyPlanBean by lazy { MutableLiveData<StudyPlanBean>() }
    var selBook by mutableStateOf<SelectedBook?>(null)
        private set
    fun saveToCache(key:String,value: Int){
        MyCacheUtil.savaInt(key,value)
    }

     fun getWordConfig() {
         viewModelScope.launch {
        try {
            val baseResp = mService.getWordConfig()
            updateStatesFromResponse(baseResp.data)
        } catch (e: Exception) {
            Logger.e("getWordConfig->${e.message}")
        }


    }
     }
    /**
     * postValue lets this run from the coroutine without being on the main thread. The five codes
     * are cached under the same keys updateConfig uses, so both paths keep the cache in step with
     * the server.
     */
    private fun updateStatesFromResponse(response: StudyPlanBean) {
        studyPlanBean.postValue(response)
        response.reciteWordType.let { saveToCache("reciteWordType",it)}
        response.reviewWordType.let { saveToCache("reviewWordType",it)}
        response.difficultyType.let { saveToCache("difficultyType",it)}
        response.pronounceType.let { saveToCache("pronounceType",it)}
        response.reciteWordSort.let { saveToCache("reciteWordSort",it)}
        Logger.e("updateStatesFromResponse->${response.toString()}")
    }
    fun updateWordCount(newCount: Int) {
        // If no plan has loaded yet, the value stays null and nothing changes. The setter must run
        // on the main thread.
        studyPlanBean.value = studyPlanBean.value?.copy(wordCount = newCount)
    }

    /**
     * A field goes into the request only if it is non-null, and for the three string fields also
     * non-empty. The flow emits 1 when the server answers with code 200 and 0 for any other code.
     * catch turns any thrown error into 0 as well.
     */
    suspend fun updateConfig(bean: WordUpateBean): Flow<Int> = flow {
         val map = mutableMapOf<String, Any>()
         bean.bookId?.takeIf { !TextUtils.isEmpty(it) }?.let {
             map["bookId"] = it
         }
         bean.bookName?.takeIf { !TextUtils.isEmpty(it) }?.let { map["bookName"] = it }
         bean.wordCount?.takeIf { !TextUtils.isEmpty(it) }?.let { map["wordCount"] = it }
         bean.reciteWordType?.let { map["reciteWordType"] = it }
         bean.reviewWordType?.let { map["reviewWordType"] = it }
         bean.difficultyType?.let { map["difficultyType"] = it }
         bean.pronounceType?.let { map["pronounceType"] = it }
         bean.reciteWordSort?.let { map["reciteWordSort"] = it }
         val reqBody = createJsonRequestBody(map)
         val baseResp = mService.wordUpdateConfig(reqBody)
         if (baseResp.code == 200) {
                 // Only Int values are cached, so bookId and bookName never reach the cache. For
                 // example, updateDifficulty(2) sends {"difficultyType": 3} and then caches
                 // difficultyType = 3.
                 for ((key, value) in map) {
                     if (value is Int) {
                         // Cache the integer settings that were accepted
                         saveToCache(key, value)
                     }
                 }
                 emit(1)

         } else {
             emit(0)

         }
     }.catch { emit(0) }

    /**
     * The plan screen's choices: row positions and labels become the server's one-based codes; a
     * stored change reloads the plan.
     */
    suspend fun updateDifficulty(index: Int) = update(WordUpateBean().apply { difficultyType = index + 1 })
    suspend fun updateReciteType(index: Int) = update(WordUpateBean().apply { reciteWordType = index + 1 })
    suspend fun updateReviewWordType(index: Int) = update(WordUpateBean().apply { reviewWordType = index + 1 })
    suspend fun updateReciteSort(name: String) =
        update(WordUpateBean().apply { reciteWordSort = listOf("单元顺序", "随机乱序", "字母A-Z", "字母Z-A").indexOf(name) + 1 })
    /**
     * Any name other than this one maps to 1.
     */
    suspend fun updatePronounce(name: String) = update(WordUpateBean().apply { pronounceType = if (name == "英式") 2 else 1 })

    fun updatePrevStr(value: String) {
        MyCacheUtil.saveStringValue("prevStr", value)
        prevStr = value
    }

    /**
     * collect suspends the caller until the single emission arrives. The reload on success starts
     * its own coroutine and does not wait for it.
     */
    private suspend fun update(bean: WordUpateBean) = updateConfig(bean).collect {
        ToastUtils.showShort(if (it == 1) "操作成功" else "操作失败")
        if (it == 1) getWordConfig()
    }

    fun updateSelectedBook(book: WordsMainResp) {
        selBook =
            SelectedBook(book.bookId, book.bookTitle, book.learned, book.wordSum)
        // selBook is always replaced, but the plan is only patched if one has already loaded.
        studyPlanBean.value = studyPlanBean.value?.copy(
            bookId = book.bookId,
            bookName = book.bookTitle,
            learnedCount = book.learned,
            wordSum = book.wordSum
        )
    }

    /**
     * Both lists have 100 entries, one for each daily count from 5 to 500. Entry i of allNum is
     * the number of days for that count, rounded up. For example, wSize 23 gives 5 days at 5 per
     * day and 3 days at 10 per day. A wSize of 0 gives "0" everywhere.
     */
    fun getAdata(wSize: Int): Pair<ArrayList<String>, ArrayList<String>> {
        val dataList = ArrayList<String>().apply {
            for (i in 5..500 step 5) {
                add(i.toString())
            }
        }
        val allNum = ArrayList<String>().apply {
            for (i in 5..500 step 5) {
                val rem = wSize % i
                val num = wSize / i
                if (rem == 0)
                    add(num.toString())
                else
                    add((num + 1).toString())
            }
        }
        return Pair(dataList, allNum)
    }

}
