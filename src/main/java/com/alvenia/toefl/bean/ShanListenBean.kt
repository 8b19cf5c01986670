/*
 * Immutable record that pairs an audio reference and two text fields with a start and end time
 * held as strings and integer accuracy, fluency, completeness and score values.
 */
package com.alvenia.toefl.bean

data class ShanListenBean(
    val accuracy: Int,
    val audio: String,
    val cn: String,
    val color: String,
    val complete: Int,
    val en: String,
    val endTime: String,
    val fluency: Int,
    val id: Int,
    val no: String,
    val score: Int,
    val startTime: String,
    val subtitleId: Int,
    val type: Int
)
