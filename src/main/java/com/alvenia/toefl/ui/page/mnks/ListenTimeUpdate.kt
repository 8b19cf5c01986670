/*
 * Writes a total duration, given in milliseconds, to a TextView as whole seconds followed by a
 * double-quote mark.
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

class ListenTimeUpdate(
    private val timeB: TextView,
    private val timeAll: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Integer division drops the remainder, so 1999 ms shows as 1.
        val timeAll = timeAll / 1000
        // 以秒显示总时长
        timeB.text = "${timeAll}\""
    }
}
