/*
 * Puts a millisecond total on a TextView as whole seconds with a trailing double-quote mark.
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

class WriteTimeUpdate(
    private val timeA: TextView,
    private val timeAll: Long
    ) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The fraction is truncated, not rounded: 59999 ms displays as 59.
        val timeAll = timeAll / 1000
        // 以秒显示总时长
        timeA.text = "${timeAll}\""
    }
}
