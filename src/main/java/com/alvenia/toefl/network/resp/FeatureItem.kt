/*
 * Describes one feature at a layer: its word totals, tested and correct question counts, and
 * accuracy.
 */
package com.alvenia.toefl.network.resp

data class FeatureItem(
    val layerNo: Int,
    val featureCode: String,
    val featureName: String,
    val totalWordCount: Long,
    val testedQuestionCount: Long,
    val correctQuestionCount: Long,
    val masteredWordCount: Double,
    val accuracy: Double
)
