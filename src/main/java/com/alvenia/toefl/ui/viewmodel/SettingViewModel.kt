/*
 * Backs the settings actions. Logging out, signing out and the version lookup go through
 * BaseViewModel's launch into LiveData. The two question-bank activation calls run directly in
 * viewModelScope and report back only through the callbacks the caller passes. Those callbacks run
 * on viewModelScope's main-thread context.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.VersionBean
import com.alvenia.toefl.network.req.QuestionBankExchangeReq
import com.alvenia.toefl.network.resp.QuestionBankActivationStatusResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SettingViewModel : BaseViewModel(){

    val logOutData = MutableLiveData<Any>()
    val signOutData = MutableLiveData<Any>()
    val versionData = MutableLiveData<VersionBean>()

    fun logOut(){
        launch({
            mService.logOut()
        },logOutData ,true)
    }

    fun signOut(){
        launch({
            mService.signOut()
        },signOutData ,true)
    }
    fun getVersionInfo(){
        launch({
            mService.getVersion()
        },versionData)
    }

    fun exchangeQuestionBankActivation(
        code: String,
        onSuccess: (Any?) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val result = mService.exchangeQuestionBankActivation(
                QuestionBankExchangeReq(activationCode = code)
            )
            val apiData = result
            when {
                // A response code of 200 counts as success and passes data on; any other code
                // hands msg to onError.
                apiData.code == 200 -> onSuccess(apiData.data)
                else -> onError(apiData.msg)
            }
        }
    }

    fun getQuestionBankActivationStatus(
        onSuccess: (QuestionBankActivationStatusResp, String) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val result = try {
                mService.getQuestionBankActivationStatus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Falls back to the exception's toString when it has no message. return@launch
                // then skips the response handling below.
                onError(e.message ?: e.toString())
                return@launch
            }
            val apiData = result
            when {
                // On success, the response message is passed along with the data.
                apiData.code == 200 -> onSuccess(apiData.data, apiData.msg)
                else -> onError(apiData.msg)
            }
        }
    }
}
