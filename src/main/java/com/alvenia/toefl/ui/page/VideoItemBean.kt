/*
 * Holds one video's id, title and URL, plus a mutable saved playback position.
 */
package com.alvenia.toefl.ui.page

data class VideoItemBean(
    val id: String,
    val title: String,
    val videoUrl: String,
    var currentProgress: Long = 0 // 存储播放进度
)
