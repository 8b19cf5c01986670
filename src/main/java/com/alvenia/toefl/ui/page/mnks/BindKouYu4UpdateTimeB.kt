package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Updates a view directly; invoke from the main thread only.
 */
internal suspend fun bindKouYu4UpdateTimeB(timeB: TextView, timeAll: Long) {
    // 设置 timeB 的文本为 timeAll/1000 并添加 "\""
    timeB.text = "${timeAll / 1000}\""
}
