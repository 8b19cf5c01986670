package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Writes a TextView, so callers must run on the main thread.
 */
internal suspend fun bindKouYu4UpdateTimeA(timeA: TextView, timeAll: Long) {
    // 设置 timeA 的文本为 timeAll/1000 并添加 "\""
    timeA.text = "${timeAll / 1000}\""
}
