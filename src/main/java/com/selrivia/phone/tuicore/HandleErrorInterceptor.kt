/*
 * Response hook that parses each body as JSON and, on either of two error codes while a token is
 * stored, logs the user out of the chat SDK. Only after that logout succeeds does it clear the
 * stored user info, open the login screen and show a message chosen by the code. A failed logout
 * only shows the error code and text. Parse failures are printed, and the response is always
 * returned unchanged.
 */
package com.selrivia.phone.tuicore

import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.selrivia.phone.tuicore.util.ToastUtil
import com.tencent.imsdk.v2.V2TIMCallback

import okhttp3.Response

class HandleErrorInterceptor : ResponseBodyInterceptor() {
    override fun intercept(response: Response, url: String?, body: String?): Response {
        try {
            val baseData = Gson().fromJson(body, BaseData::class.java)
            // 100067: learning permission expired, 100068: authentication no longer valid
            if (100067 == baseData.code || 100068 == baseData.code) {
                val token = UserBean.getInstance().token
                if (token.isNotEmpty()) {
                    setLoginOut(baseData.code)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    private fun setLoginOut(code: Int) {
        TUILogin.logout(object : V2TIMCallback {
            override fun onSuccess() {
                UserBean.getInstance().cleanUserInfo()
                // NEW_TASK plus CLEAR_TASK makes the login screen the only activity in its task,
                // so Back cannot return to signed-in screens.
                ARouter.getInstance().build("/main/login")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation()
                if (code == 100067) {
                    ToastUtil.toastLongMessage("学习权限已过期，如有疑问请联系老师")
                } else {
                    ToastUtil.toastLongMessage("身份验证已失效,请重新登录")
                }
            }

            override fun onError(errorCode: Int, errorInfo: String) {
                ToastUtil.toastLongMessage("logout fail: $errorCode=$errorInfo")
            }
        })
    }
}
