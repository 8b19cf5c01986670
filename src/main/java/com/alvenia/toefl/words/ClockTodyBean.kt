/*
 * Holds one day's study figures together with the check-in date as text.
 */
package com.alvenia.toefl.words

data class ClockTodyBean(
    val learned: Int,
    val reviewNum: Int,
    val toDayLearnedDuration: Int,
    val clockInDays: Int,
    val clockDate: String
)
