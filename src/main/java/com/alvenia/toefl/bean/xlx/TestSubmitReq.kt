/*
 * Bundles a test set's answers, answer type, category and total time for submission.
 */
package com.alvenia.toefl.bean.xlx

data class TestSubmitReq(val answerType: Int, val answers: List<Answer>, val setId: Int, val totalTime: Int, val category: String)
