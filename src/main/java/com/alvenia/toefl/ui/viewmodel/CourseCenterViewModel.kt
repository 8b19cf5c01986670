/*
 * Serves the course center page with two requests. getCourseCenterResp goes through the base
 * launch helper into a LiveData. getQuestionBankActivationStatus runs its own coroutine and
 * reports through the caller's two callbacks instead.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.resp.CourseCenterResp
import com.alvenia.toefl.network.resp.QuestionBankActivationStatusResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// 课程中心页面
class CourseCenterViewModel : BaseViewModel() {
    val mCourseCenterResp by lazy { MutableLiveData<CourseCenterResp>() }
    fun getCourseCenterResp(){
        // This request runs with isShowLoading false. The result arrives through mCourseCenterResp.
        launch(
            {
                mService.courseCenter()
            },
            mCourseCenterResp,
            isShowLoading = false
        )
    }
    fun getQuestionBankActivationStatus(onSuccess: (QuestionBankActivationStatusResp, String) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            val statusResult = try {
                mService.getQuestionBankActivationStatus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure reaches onError with its message, or with toString when the
                // message is null. The return skips the code check.
                onError(e.message ?: e.toString())
                return@launch
            }
            // Only code 200 is success and hands over data with msg. Any other code, such as 500,
            // sends just msg to onError.
            when (statusResult.code) {
                200 -> {
                    onSuccess(statusResult.data,statusResult.msg)
                }
                else -> {
                    onError(statusResult.msg)
                }
            }
        }
    }
}
