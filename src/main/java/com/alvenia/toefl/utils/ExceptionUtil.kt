/*
 * Maps a request failure to the message the app shows: timeouts, failed connections, HTTP errors
 * (with their code) and parse errors get fixed texts, anything else its own message.
 */
package com.alvenia.toefl.utils

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

object ExceptionUtil {
    /** The message shown for a failed request. */
    fun catchException(e: Throwable): String = when (e) {
        is SocketTimeoutException -> "网络连接超时"
        is ConnectException, is UnknownHostException -> "网络连接失败"
        is HttpException -> "服务器错误(${e.code()})"
        is JsonParseException -> "数据解析错误"
        else -> e.message ?: e.toString()
    }
}
