/*
 * Sends main-screen events to the server: study duration, banner clicks, agreement consent with
 * channel and oaid, and stay time; it also loads the popup list. Most calls go through the
 * inherited launch helper with a LiveData for the reply. uploadStayTime instead runs its own
 * coroutine in viewModelScope, only prints failures and publishes nothing.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.PopListBean
import com.alvenia.toefl.bean.UploadStayTimeReq
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MainViewModel: BaseViewModel(){

    val saveLearningData by lazy { MutableLiveData<Any>() }
    val sendData by lazy { MutableLiveData<Any>() }
    val popList = MutableLiveData<List<PopListBean>>()
    val mAgreeData by lazy { MutableLiveData<Any>() }

    /**
     * 保存学习时长
     */
    fun saveLearning(duration: Long) {
        // Builds the JSON by hand, e.g. duration 3600 gives {"duration":3600}; a Long needs no
        // quoting or escaping.
        val body = "{\"duration\":$duration}".toRequestBody("application/json".toMediaTypeOrNull())
        launch({
            mService.saveLearning(body)
        }, saveLearningData)
    }

    fun getPopList_2()= launch({
        mService.getPopList()
    }, popList, false)

    fun sendClickBanner(id:Int,type:Int)= launch({
        mService.clickBanner(id,type)
    }, sendData, false)

    fun clickAgree(oaid: String) = launch({
       mService.agree("android", "1.4.8", App.MCHANNEL,oaid)
    }, mAgreeData, false)

    /**
     * 上传停留时长
     */
    fun uploadStayTime(time: Long) {
        viewModelScope.launch {
            try {
                mService.uploadStayTime(UploadStayTimeReq(time))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
