/*
 * Sends like and delete-recording requests and hands each result to the caller's MyHttpCallBack
 * instead of to LiveData.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RecordViewModel :BaseViewModel(){
    private val delData by lazy {
        MutableLiveData<Any>()
    }

    fun like(id:Int,callBack: MyHttpCallBack<Any>) {
        // Builds the JSON body by string interpolation, so an id of 7 gives {"id":7}.
        val body = "{\"id\":$id}"
        val requestBody = body.toRequestBody("application/json".toMediaTypeOrNull())
        launchByCallBack({ mService.like(requestBody) }, false, callBack)
    }

    fun delMyRecording(id:Int,callBack: MyHttpCallBack<Any>) {
        launchByCallBack({ mService.delMyRecording(id) }, false, callBack)
    }

}
