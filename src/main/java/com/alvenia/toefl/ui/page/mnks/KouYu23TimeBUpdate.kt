/*
 * Writes timeAll, in milliseconds, to tv_audio_timeb as whole seconds rounded down, so 4999 shows
 * 4".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu23TimeBUpdate(private val tv_audio_timeb: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        tv_audio_timeb.text = "${timeAll / 1000}\""
    }

}
