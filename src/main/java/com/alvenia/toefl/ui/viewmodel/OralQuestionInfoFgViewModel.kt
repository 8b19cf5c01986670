/*
 * Loads the user's answers to one question into mSpokenQuestionInfoBean, and posts a like for an
 * answer by its id. Both go through BaseViewModel's launch helpers, and the like reports back
 * through the caller's MyHttpCallBack.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.SpeakingAnswer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** One machine-bank speaking question: the user's own recordings and likes. */
class OralQuestionInfoFgViewModel : BaseViewModel() {
    val mSpokenQuestionInfoBean = MutableLiveData<ArrayList<SpeakingAnswer>>()

    fun myAllAnswer(id: Int) {
        launch({ mService.myAllAnswer(id) }, mSpokenQuestionInfoBean, false)
    }

    fun like(answerId: Int, callBack: MyHttpCallBack<Boolean>) {
        // The id is sent as a JSON string, not a number: 42 becomes {"id":"42"}.
        val body = "{\"id\":\"$answerId\"}".toRequestBody("application/json".toMediaTypeOrNull())
        launchByCallBack({ mService.jjlike(body) }, false, callBack)
    }
}
