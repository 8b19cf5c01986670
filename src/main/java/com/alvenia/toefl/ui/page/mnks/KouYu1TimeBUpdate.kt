/*
 * Shows timeAll, in milliseconds, as whole seconds rounded down, so 1999 shows 1".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu1TimeBUpdate(private val timeB: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        timeB.text = "${timeAll / 1000}\""
    }

}
