/*
 * Request data for saving one answer to a question.
 */
package com.alvenia.toefl.bean.jijing

data class JJUserAnswerSaveReq(
    var questionId: Int,
    var answer: String,
    var duration: Long) {

    /**
     * Body property: equals, hashCode, toString and copy ignore it.
     */
    var audio: String = "";
}
