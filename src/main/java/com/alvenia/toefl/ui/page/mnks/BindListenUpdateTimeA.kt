package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * 1000 through 1999 all display as 1", no rounding.
 */
internal suspend fun bindListenUpdateTimeA(timeA: TextView, timeAll: Long) {
    // 设置 timeA 的文本为 timeAll/1000 并添加 "\""
    timeA.text = "${timeAll / 1000}\""
}
