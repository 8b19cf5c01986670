/*
 * Immutable batch record whose totalQuestions is a separate field, not derived from the questions
 * list.
 */
package com.alvenia.toefl.network.resp

data class VocabTestQuestionResp(
    val batchId: Int,
    val totalQuestions: Int,
    val questions: List<VocabQuestion>
)
