/*
 * Immutable record whose counts and times are strings, except practice, a Long, plus Density
 * entries.
 */
package com.alvenia.toefl.network.resp

data class UserTargetResp(
    val collectionNum: String,
    val days: String,
    val density: ArrayList<Density>,
    val practice: Long,
    val target: String,
    val examinationTime: String,
    val wrongCount: String
)
