// Stand-in for the NetEase IM (NIM) SDK's entry point: a small working chat room client. The NIM
// cloud can't be had here, so the client talks HTTP to the server stand-in's NIM calls
// (nim.netease.example, moved onto the toefl.server setting by Constant.host): login with the
// token the live API issued, entering and leaving a room, the room's member count, sending, and
// the messages others send, which it asks for while in a room. Callbacks and received messages
// come on the main thread. Only the calls the app makes are here.
package com.netease.nimlib.sdk

import android.os.Handler
import android.os.Looper
import com.alvenia.toefl.common.Constant
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object NIMClient {
    private val services = mapOf<Class<*>, Any>(
        AuthService::class.java to AuthService(),
        ChatRoomService::class.java to ChatRoomService(),
        ChatRoomServiceObserver::class.java to ChatRoomServiceObserver()
    )
    private val http = OkHttpClient()
    internal val main = Handler(Looper.getMainLooper())

    @Volatile
    internal var status = StatusCode.UNLOGIN

    /** The account and token of the login, while logged in. */
    @Volatile
    internal var account: String? = null
    @Volatile
    internal var token: String? = null

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = clazz.cast(services[clazz])!!

    @JvmStatic
    fun getStatus(): StatusCode = status

    /** A call of the server's NIM API: POST with form fields, or GET with them as the query. */
    internal fun call(path: String, fields: Map<String, String?>, post: Boolean = true): Call {
        val url = Constant.host("https://nim.netease.example/$path").toHttpUrl().newBuilder()
        val form = FormBody.Builder()
        fields.forEach { (k, v) -> if (post) form.add(k, v ?: "") else url.addQueryParameter(k, v ?: "") }
        val request = Request.Builder().url(url.build())
        return http.newCall((if (post) request.post(form.build()) else request).build())
    }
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

/**
 * A request sent as it is made. Its answer is read on the main thread: a reply with code 200 gives
 * result(reply) (which may change the client's state) to onSuccess, another code goes to onFailed,
 * and onException tells that the server can't be reached.
 */
class InvocationFuture<T> internal constructor(call: Call, private val result: (JSONObject) -> T) {
    @Volatile
    private var callback: RequestCallback<T>? = null

    init {
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = deliver { it.onException(e) }

            override fun onResponse(call: Call, response: Response) {
                val reply = try {
                    response.use { JSONObject(it.body!!.string()) }
                } catch (e: Exception) {
                    return deliver { it.onException(e) }
                }
                NIMClient.main.post {
                    if (reply.optInt("code") == 200) {
                        val value = result(reply)
                        callback?.onSuccess(value)
                    } else {
                        callback?.onFailed(reply.optInt("code"))
                    }
                }
            }
        })
    }

    fun setCallback(callback: RequestCallback<T>?) {
        this.callback = callback
    }

    private fun deliver(event: (RequestCallback<T>) -> Unit) {
        NIMClient.main.post { callback?.let(event) }
    }
}
