/*
 * Request body pairing a record id with five spoken scores as doubles.
 */
package com.alvenia.toefl.bean

data class AISpokensubmitRecordReq(
    val id: String,
    val totalFluency: Double,
    val fluencyScore: Double,
    val pronunciationScore: Double,
    val intonationScore: Double,
    val speedSpeechScore: Double,

)
