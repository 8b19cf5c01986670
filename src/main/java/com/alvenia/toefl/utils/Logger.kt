/*
 * Wraps android.util.Log with a debug switch and a JSON pretty-printer. Every method does nothing
 * unless isDebug is true, and isDebug starts false.
 */
package com.alvenia.toefl.utils

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

object Logger {
    private const val TAG = "Logger"
    private var isDebug = false

    fun e(msg: String) {
        if (!isDebug) return
        Log.e(TAG, msg)
    }
    fun e(tag:String,msg: String) {
        if (!isDebug) return
        Log.e(tag,msg)
    }

    fun i(msg: String) {
        if (!isDebug) return
        Log.i(TAG, msg)
    }
    fun i(tag:String,msg: String) {
        if (!isDebug) return
        Log.i(tag,msg)
    }

    fun jsonPrint(msg: Any?) {
        if (!isDebug) return

        // A null msg becomes the text "null" and is logged as is.
        var message = msg.toString()
        try {
            // Only strings wrapped in matching braces or brackets are parsed, and formatting uses
            // a 4-space indent.
            if (message.startsWith("{") && message.endsWith("}")) { //当此字符串是json对象时
                val jsonObject = JSONObject(message)
                message = jsonObject.toString(4) //格式化json字符串
            } else if (message.startsWith("[") && message.endsWith("]")) { //当此字符串是json数组时
                val jsonArray = JSONArray(message)
                message = jsonArray.toString(4) //格式化json字符串
            }
        } catch (exception: Exception) {
            // On a parse error, the message of the exception's cause is put in front on its own
            // line.
            message =
                "${exception.cause?.message}${System.getProperty("line.separator")}: $message" //格式化异常信息
        }

        var offset = 0
        // Output goes out in 3072-character chunks under tag NetWork, so a 7000-character message
        // logs 0-3072, 3072-6144 and 6144-7000.
        while (offset < message.length) {
            val length = 3072
            val end = offset + length
            if (message.length < end) {
                val line = message.substring(offset)
                e("NetWork", line)
            } else {
                val line = message.substring(offset, end)
                e("NetWork", line)
            }
            offset = end
        }
    }


}
