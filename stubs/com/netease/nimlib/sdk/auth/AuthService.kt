// Stand-in for the NIM SDK's login service and login data; a login always fails (see NIMClient).
package com.netease.nimlib.sdk.auth

import com.netease.nimlib.sdk.InvocationFuture

class AuthService internal constructor() {
    fun login(info: LoginInfo): InvocationFuture<LoginInfo> = InvocationFuture()

    fun logout() {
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
