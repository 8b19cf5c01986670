package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Remainder is dropped, so 1999 shows 1" rather than 2".
 */
internal suspend fun bindKouYu1UpdateTimeB(timeB: TextView, timeAll: Long) {
    // 设置 timeB 的文本为 timeAll/1000 并添加 "\""
    timeB.text = "${timeAll / 1000}\""
}
