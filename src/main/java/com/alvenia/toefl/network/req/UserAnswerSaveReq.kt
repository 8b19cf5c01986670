/*
 * Answer submission with duration as a Long and the other four fields as strings.
 */
package com.alvenia.toefl.network.req

data class UserAnswerSaveReq(
        var answer: String,
        var duration: Long,
        var questionId: String,
        var sequenceId: String,
        var type: String
)
