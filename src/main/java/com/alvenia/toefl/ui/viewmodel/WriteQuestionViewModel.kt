/*
 * Holds LiveData for a writing-question screen. getWriteRecordList passes the service call for a
 * title's records, the writeRecordList LiveData and false to the base class's launch helper.
 * question, questionImage, essay and collectResult are never assigned in this class.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.jijing.WriteRecordListBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class WriteQuestionViewModel() : BaseViewModel() {
    val question = MutableLiveData<String>()
    val questionImage = MutableLiveData<String>()
    val essay = MutableLiveData<String>()
    val writeRecordList = MutableLiveData<WriteRecordListBean>()
    val collectResult = MutableLiveData<Boolean>()

    fun getWriteRecordList(titleId: Int) {
        launch({ mService.getWriteRecordList(titleId)
        }, writeRecordList, false)
    }

    fun collectQuestion(questionId: Int, type: Int) {
        // The request body is built but not sent
        val requestBody = "{\"questionId\":\"$questionId\",\"type\":\"$type\"}"
            .toRequestBody("application/json".toMediaTypeOrNull())
    }
}
