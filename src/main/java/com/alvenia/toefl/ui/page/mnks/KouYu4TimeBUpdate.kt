/*
 * Shows timeAll, in milliseconds, as whole seconds rounded down, so 5999 shows 5".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu4TimeBUpdate(private val timeB: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        timeB.text = "${timeAll / 1000}\""
    }

}
