/*
 * Shows timeAll, in milliseconds, as whole seconds rounded down, so 999 shows 0".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu23TimeAUpdate(private val timeA: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        timeA.text = "${timeAll / 1000}\""
    }

}
