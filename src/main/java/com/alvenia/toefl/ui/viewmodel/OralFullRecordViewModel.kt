/*
 * Loads and acts on SpeakingAnswer items. myAllAnswer passes its list request and
 * mSpokenQuestionInfoBean to launch. jjlike and spokendel report to a caller-supplied
 * MyHttpCallBack through launchByCallBack instead of LiveData.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.SpeakingAnswer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class OralFullRecordViewModel : BaseViewModel(){

    val mSpokenQuestionInfoBean by lazy {
        MutableLiveData<ArrayList<SpeakingAnswer>>()
    }

    fun myAllAnswer(id:Int) {
        launch({ mService.myAllAnswer(id) }, mSpokenQuestionInfoBean)
    }

    fun jjlike(answerId:Int, callBack: MyHttpCallBack<Boolean>) {
        // The id is quoted as a JSON string, so answerId 12 sends {"id":"12"} with media type
        // application/json.
        val requestRecordBody =("{\"id\":\"$answerId\"}")
            .toRequestBody("application/json".toMediaTypeOrNull())
        launchByCallBack({ mService.jjlike(requestRecordBody) }, false, callBack)
    }

    fun spokendel(id:Int, callBack: MyHttpCallBack<Any>) {
        launchByCallBack({ mService.spokendel(id) }, false, callBack)
    }

}
