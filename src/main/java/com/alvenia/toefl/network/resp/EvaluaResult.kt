/*
 * Holds one section's scores: answer counts, accuracy, fraction, and text analysis and plan.
 */
package com.alvenia.toefl.network.resp

data class EvaluaResult(
    val accuracy: Double,
    val allNum: Int,
    val analysis: String,
    val falseNum: Int,
    val fraction: Int,
    val plan: String,
    val problem: String,
    val trueNum: Int
)
