// Stand-in for the NIM SDK's login service and login data: the server stand-in checks the account's
// token (see NIMClient); a login it accepts makes the client LOGINED.
package com.netease.nimlib.sdk.auth

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode

class AuthService internal constructor() {
    fun login(info: LoginInfo): InvocationFuture<LoginInfo> =
        InvocationFuture(NIMClient.call("login", mapOf("account" to info.account, "token" to info.token))) {
            NIMClient.account = info.account
            NIMClient.token = info.token
            NIMClient.status = StatusCode.LOGINED
            info
        }

    fun logout() {
        NIMClient.status = StatusCode.UNLOGIN
        NIMClient.account = null
        NIMClient.token = null
    }
}

class LoginInfo(val account: String?, val token: String?) {
    class LoginInfoBuilder private constructor(private val account: String?, private val token: String?) {
        fun build() = LoginInfo(account, token)

        companion object {
            @JvmStatic
            fun loginInfoDynamic(account: String?, token: String?) = LoginInfoBuilder(account, token)
        }
    }
}
