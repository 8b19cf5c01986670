/*
 * Fetches home-screen data and user flags from mService. Most calls hand a request lambda to the
 * base class: launch sends the result to homeResp or sendData, and launchByCallBack reports
 * through a MyHttpCallBack. getQuestionBankActivationStatus runs its own coroutine in
 * viewModelScope and splits the outcome between onSuccess and onError.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.HomeResp
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.QuestionBankActivationStatusResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    val homeResp: MutableLiveData<HomeResp> by lazy { MutableLiveData<HomeResp>() }
    val sendData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    fun getHome(showLoading: Boolean) = launch({ mService.home() }, homeResp, showLoading)

    /**
     * The banner click report lands in sendData and shows no loading indicator.
     */
    fun sendClickBanner(id: Int, type: Int) = launch({ mService.clickBanner(id, type) }, sendData, false)

    // 判断是否是pg用户
    fun isPg(callBack: MyHttpCallBack<Boolean>) = launchByCallBack({ mService.isPg() }, false, callBack)


    fun clearCorrect(callBack: MyHttpCallBack<Any>) = launchByCallBack({ mService.clearCorrect() }, false, callBack)

    /**
     * 背单词数据
     */
    fun worHomeNew(callBack: MyHttpCallBack<WordHomeBean>) = launchByCallBack({ mService.appWordHome() },false, callBack)

    fun getQuestionBankActivationStatus(onSuccess: (data: QuestionBankActivationStatusResp, msg: String) -> Unit, onError: (error: String) -> Unit) {
        viewModelScope.launch {
            val result = try {
                mService.getQuestionBankActivationStatus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e.message ?: e.toString())
                // Leaves the coroutine here, so result is always set below.
                return@launch
            }
            // Only code 200 counts as success. So onError gets either the exception's message (or
            // its toString) or the server's msg.
            if (result.code == 200) {
                onSuccess(result.data, result.msg)
            } else {
                onError(result.msg)
            }
        }
    }
}
