// Stand-in for the NetEase IM (NIM) SDK's entry point. The NIM cloud is not reachable here, so
// the client stays logged out and every request fails: its callback gets onException on the main
// thread. Only the calls the app makes are here.
package com.netease.nimlib.sdk

import android.os.Handler
import android.os.Looper
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver

object NIMClient {
    private val services = mapOf<Class<*>, Any>(
        AuthService::class.java to AuthService(),
        ChatRoomService::class.java to ChatRoomService(),
        ChatRoomServiceObserver::class.java to ChatRoomServiceObserver()
    )

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = clazz.cast(services[clazz])!!

    @JvmStatic
    fun getStatus(): StatusCode = StatusCode.UNLOGIN
}

enum class StatusCode(val value: Int) {
    UNLOGIN(1),
    KICKOUT(2),
    KICK_BY_OTHER_CLIENT(3),
    PWD_ERROR(4),
    LOGINED(6)
}

interface RequestCallback<T> {
    fun onSuccess(param: T)

    fun onFailed(code: Int)

    fun onException(exception: Throwable?)
}

interface Observer<T> {
    fun onEvent(t: T)
}

/** A request that can't be carried out: it fails as soon as a callback is set. */
class InvocationFuture<T> internal constructor() {
    fun setCallback(callback: RequestCallback<T>?) {
        if (callback != null) {
            Handler(Looper.getMainLooper()).post { callback.onException(IllegalStateException("NIM service unreachable")) }
        }
    }
}
