/*
 * Logs the message of a failed submission at error level under a fixed tag.
 */
package com.alvenia.toefl.ui.page

import android.util.Log

internal object KouYuStep2ErrorLogger : (String) -> Unit {

    override fun invoke(msg: String) {
        Log.e("testSubmit", "提交失败: $msg")
    }
}
