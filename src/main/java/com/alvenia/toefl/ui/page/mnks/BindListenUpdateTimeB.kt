package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Zero or sub-1000 input yields 0", never a blank label.
 */
internal suspend fun bindListenUpdateTimeB(timeB: TextView, timeAll: Long) {
    // 设置 timeB 的文本为 timeAll/1000 并添加 "\""
    timeB.text = "${timeAll / 1000}\""
}
