package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Whole thousands only: 60500 becomes 60", the 500 is discarded.
 */
internal suspend fun bindKouYu23UpdateTimeC(timeC: TextView, timeAll: Long) {
    // 设置 timeC 的文本为 timeAll/1000 并添加 "\""
    timeC.text = "${timeAll / 1000}\""
}
