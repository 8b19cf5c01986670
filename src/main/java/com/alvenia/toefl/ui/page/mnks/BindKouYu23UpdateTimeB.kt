package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

/**
 * Long division cannot overflow here; 999 displays as 0".
 */
internal suspend fun bindKouYu23UpdateTimeB(tv_audio_timeb: TextView, timeAll: Long) {
    // 设置 tv_audio_timeb 的文本为 timeAll/1000 并添加 "\""
    tv_audio_timeb.text = "${timeAll / 1000}\""
}
