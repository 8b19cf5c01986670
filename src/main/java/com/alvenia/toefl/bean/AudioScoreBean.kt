/*
 * Groups an audio string with integer accuracy, completeness, fluency, score and sequence values.
 */
package com.alvenia.toefl.bean

data class AudioScoreBean(
    val accuracy: Int,
    var audio: String,
    val complete: Int,
    val fluency: Int,
    val score: Int,
    val seqId: Int
)
