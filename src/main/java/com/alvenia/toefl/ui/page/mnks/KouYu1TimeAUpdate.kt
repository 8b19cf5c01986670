/*
 * Shows timeAll, in milliseconds, as whole seconds rounded down, so 4999 shows 4".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu1TimeAUpdate(private val timeA: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        timeA.text = "${timeAll / 1000}\""
    }

}
