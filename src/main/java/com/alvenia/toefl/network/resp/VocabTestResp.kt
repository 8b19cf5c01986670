/*
 * Immutable batch result with Long counts, a Double masteredWordCount, FeatureItem stats, and a
 * details list that may be null.
 */
package com.alvenia.toefl.network.resp

data class VocabTestResp(
    val batchId: Int,
    val totalQuestions: Long,
    val submittedCount: Long,
    val correctCount: Long,
    val wrongCount: Long,
    val pendingCount: Long,
    val masteredWordCount: Double,
    val featureStats: List<FeatureItem>,
    val updateTime: String,
    val details: List<DetailsItem>?
)
