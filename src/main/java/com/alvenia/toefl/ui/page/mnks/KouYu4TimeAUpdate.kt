/*
 * Shows timeAll milliseconds in timeA as truncated whole seconds followed by a quote mark.
 */
package com.alvenia.toefl.ui.page.mnks

import android.widget.TextView

class KouYu4TimeAUpdate(private val timeA: TextView, private val timeAll: Long) {

    /**
     * timeAll of 0 shows 0"; 1000 shows 1".
     */
    fun setTimeText() {
        //显示音频时长（秒）
        timeA.text = "${timeAll / 1000}\""
    }

}
