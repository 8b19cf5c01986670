/*
 * Immutable data for a card with avatars, bottom button text, fee text, a background image, title,
 * link and countdown timestamp. The avatar reference is fixed, but the java.util.ArrayList it
 * points to can still be changed.
 */
package com.alvenia.toefl.bean

import java.util.ArrayList

data class SpikeTrainingCampVo(
    val avatar: ArrayList<String>,
    val buttonCopywriting: String,//底部按钮文案
    val copywritingToll: String,//收费文案
    val countdownTimestamp: Long,//倒计时 时间戳
    val imageUrl: String,//背后的图片
    val playVolume: Int,
    val title: String,
    val type: String,
    val url: String
)
