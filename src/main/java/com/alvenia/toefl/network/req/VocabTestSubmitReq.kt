/*
 * Submits one batch's answers as AnswerItem entries under an integer batchId.
 */
package com.alvenia.toefl.network.req

data class VocabTestSubmitReq(
    val batchId: Int,
    val answers: List<AnswerItem>
)
