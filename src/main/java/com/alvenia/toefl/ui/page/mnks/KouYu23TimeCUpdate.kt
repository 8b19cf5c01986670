/*
 * Shows timeAll, in milliseconds, as whole seconds rounded down, so 2500 shows 2".
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu23TimeCUpdate(private val timeC: TextView, private val timeAll: Long) {

    fun setTimeText() {
        //显示音频时长（秒）
        timeC.text = "${timeAll / 1000}\""
    }

}
