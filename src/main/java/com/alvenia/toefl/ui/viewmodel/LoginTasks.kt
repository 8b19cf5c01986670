package com.alvenia.toefl.ui.viewmodel

import android.content.Context
import com.alvenia.toefl.base.BaseResult
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.utils.ExceptionUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The steps LoginViewModel runs in its scope: SMS codes, and the one-click login's page and token. */

private fun phoneBody(mobile: String, codeType: String? = null) =
    JSONObject().put("phone", mobile).apply { if (codeType != null) put("codeType", codeType) }
        .toString().toRequestBody("application/json".toMediaTypeOrNull())

/** Sends the SMS code (POST SMSCaptcha; codeType "1" for a number outside mainland China). */
suspend fun requestCodeTask(mobile: String, codeType: String, viewModel: LoginViewModel) =
    smsTask(viewModel) { viewModel.service.requestVerificationCode(phoneBody(mobile, codeType)) }

/** Sends the SMS code for changing the online school's password. */
suspend fun smsCaptchaChangePwdTask(mobile: String, viewModel: LoginViewModel) =
    smsTask(viewModel) { viewModel.service.SMSCaptchaChangePwd(phoneBody(mobile)) }

/** smsFinish says the code was sent; a refusal or a failed call goes to errorData. */
private suspend fun smsTask(viewModel: LoginViewModel, send: suspend () -> BaseResult<*>) {
    try {
        val result = send()
        if (result.code == 200) viewModel.smsFinish.value = true
        else viewModel.errorData.value = ErrorResultBean(result.code, result.msg)
    } catch (e: Throwable) {
        viewModel.errorData.value = ErrorResultBean(-1, ExceptionUtil.catchException(e))
    }
}

/** After the SDK is set up: opens the one-click login (its failure leaves the SMS login). */
fun onePassMainTask(viewModel: LoginViewModel, context: Context) = viewModel.oneKeyLogin(context)

/** Signs in with the one-click login's token (app/phoneNumberLogin). */
fun getResultWithTokenTask(viewModel: LoginViewModel, token: String) = viewModel.aiLiOnePass(token)

/** The online school's student update, as LoginViewModel enqueues it. */
fun updateStudentCallback(success: () -> Unit): retrofit2.Callback<Any> = UpdateStudentCallback(success)
