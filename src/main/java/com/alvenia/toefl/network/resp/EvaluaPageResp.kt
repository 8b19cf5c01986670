/*
 * Carries page images, a total time, and separate listening and reading results.
 */
package com.alvenia.toefl.network.resp

data class EvaluaPageResp(
    val allTime: Long,
    val brandImg: String,
    val img1: String,
    val img2: String,
    val listenResult: EvaluaResult,
    val readResult: EvaluaResult
)
