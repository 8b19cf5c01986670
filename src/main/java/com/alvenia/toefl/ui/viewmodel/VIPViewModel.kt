/*
 * Activates a membership code. The code is posted as a JSON body, and on a 200 answer the base
 * class's launch helper fetches the user info into userInfoBean. Any other answer code, or a
 * thrown error, goes to refused, which sets errorData and shows a toast. loadingStatus goes up
 * before the request and down once the activation call has returned or failed.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.UserInfoBean
import com.alvenia.toefl.utils.ExceptionUtil
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Membership by code: on success, the user's refreshed info (membership and its end). */
class VIPViewModel : BaseViewModel() {
    val userInfoBean = MutableLiveData<UserInfoBean>()

    fun activateMember(code: String) {
        // The body is a JSON object with the single field code, e.g. {"code":"A1B2"} for the code
        // A1B2.
        val body = JSONObject().put("code", code).toString().toRequestBody("application/json".toMediaTypeOrNull())
        loadingStatus.value = true
        viewModelScope.launch {
            try {
                val result = mService.activateMember(body)
                if (result.code == 200) this@VIPViewModel.launch({ mService.getUserInfo() }, userInfoBean)
                else refused(ErrorResultBean(result.code, result.msg))
            } catch (e: Throwable) {
                // -1 marks an error that never got a server code; the text is the message
                // ExceptionUtil picks for the exception's type.
                refused(ErrorResultBean(-1, ExceptionUtil.catchException(e)))
            }
            loadingStatus.value = false
        }
    }

    /** VIPActivity watches only the user info, so a refusal is told here. */
    private fun refused(error: ErrorResultBean) {
        errorData.value = error
        ToastUtils.showShort(error.msg)
    }
}
