/*
 * Shows timeAll, in milliseconds, as whole seconds rounded down, so 3001 shows 3".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu4TimeCUpdate(private val timeC: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        timeC.text = "${timeAll / 1000}\""
    }

}
