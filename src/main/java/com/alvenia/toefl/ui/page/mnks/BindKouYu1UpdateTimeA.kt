package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Integer division truncates: 2999 gives 2", and negatives round toward zero.
 */
internal suspend fun bindKouYu1UpdateTimeA(timeA: TextView, timeAll: Long) {
    // 设置 timeA 的文本为 timeAll/1000 并添加 "\""
    timeA.text = "${timeAll / 1000}\""
}
