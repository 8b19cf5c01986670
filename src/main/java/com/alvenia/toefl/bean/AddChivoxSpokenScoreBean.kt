/*
 * Links a question id and spoken record id to a pronunciation analysis string.
 */
package com.alvenia.toefl.bean

data class AddChivoxSpokenScoreBean(
    val pronuncAnalysis: String,
    val questionId: Int,
    val spokenRecordId: String
)
