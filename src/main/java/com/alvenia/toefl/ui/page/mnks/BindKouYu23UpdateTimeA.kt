package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Truncates toward zero; any value below 1000 shows 0".
 */
internal suspend fun bindKouYu23UpdateTimeA(timeA: TextView, timeAll: Long) {
    // 设置 timeA 的文本为 timeAll/1000 并添加 "\""
    timeA.text = "${timeAll / 1000}\""
}
