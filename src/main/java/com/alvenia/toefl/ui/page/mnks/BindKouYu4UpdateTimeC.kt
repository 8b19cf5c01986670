package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Fractions are cut, not rounded: 4999 shows 4".
 */
internal suspend fun bindKouYu4UpdateTimeC(timeC: TextView, timeAll: Long) {
    // 设置 timeC 的文本为 timeAll/1000 并添加 "\""
    timeC.text = "${timeAll / 1000}\""
}
