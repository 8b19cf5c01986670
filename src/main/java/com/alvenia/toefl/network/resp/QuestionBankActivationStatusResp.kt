/*
 * Holds a nullable activation flag for a question bank, defaulting to false.
 */
package com.alvenia.toefl.network.resp

data class QuestionBankActivationStatusResp (
    val activated:Boolean? = false
)
