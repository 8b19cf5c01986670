/*
 * Sends word-study plan changes and requests from a screen to the network service held by the base
 * view model. Both update overloads pass the same mWordsUpdateReq to launch, so its observers
 * cannot tell which overload produced a value. updateConfig instead returns a cold flow that sends
 * a JSON body built from the filled fields of a config bean and emits 1 or 0. getAdata is pure
 * arithmetic for picker options, and wordhome reports through a callback.
 */
package com.alvenia.toefl.words

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.WordsMainResp
import com.alvenia.toefl.words.bean.WordsUpdateReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PlanViewModel: BaseViewModel() {


    val mWordsUpdateReq: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    fun update(req: WordsUpdateReq){
        launch({ mService.update(req) }, mWordsUpdateReq,true)

    }
    suspend fun updateConfig(bean: WordUpateBean):Flow<Int>{
       // Nothing is sent until the flow is collected; empty strings and null fields are left out
       // of the body.
       return flow {
            val map = mutableMapOf<String,Any>()
            if (!TextUtils.isEmpty(bean.bookId)) map["bookId"] = bean.bookId!!
            if (!TextUtils.isEmpty(bean.bookName)) map["bookName"] = bean.bookName!!
            if (!TextUtils.isEmpty(bean.wordCount)) map["wordCount"] = bean.wordCount!!
            if (bean.reciteWordType != null) map["reciteWordType"] = bean.reciteWordType!!
            if (bean.reviewWordType != null) map["reviewWordType"] = bean.reviewWordType!!
            if (bean.difficultyType != null) map["difficultyType"] = bean.difficultyType!!
            if (bean.pronounceType != null) map["pronounceType"] = bean.pronounceType!!
            if (bean.reciteWordSort != null) map["reciteWordSort"] = bean.reciteWordSort!!
            val body = createJsonRequestBody(map)
            val resp = mService.wordUpdateConfig(body)
            // Only code 200 emits 1; any other code emits 0.
            if (resp.code == 200) {
                emit(1)
            } else {
                emit(0)
            }
        }.catch {
            emit(0)
        }
    }
    fun update(bookId: String, currentBook:Int){
        // currentBook is sent as a JSON string, not a number.
        val json = JSONObject().put("bookId", bookId).put("currentBook", currentBook.toString()).toString()
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())
        launch({ mService.update(body) }, mWordsUpdateReq,true)

    }




    /**
     * 每组数量/组数
     */
    fun getAdata(wSize:Int):Pair<ArrayList<String>, ArrayList<String>>{
        val numList1 = ArrayList<String>()
        val numList2 = ArrayList<String>()
        // Builds 100 pairs of group size and group count, where the count is wSize divided by the
        // size, rounded up: wSize 23 with size 5 gives 4 remainder 3, so "5".
        for (i in 5..500 step 5){
            val nRemainder = wSize % i
            val increment = wSize / i
            if(nRemainder == 0) numList2.add("${increment}") else numList2.add("${increment+1}")
            numList1.add("$i")
        }
        return Pair(numList1,numList2)
    }

    fun wordhome(callBack: MyHttpCallBack<WordsMainResp>){
        launchByCallBack({ mService.wordhome() }, false,callBack)
    }

}
