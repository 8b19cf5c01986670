/*
 * Request payload marking a question, by id and type, as mastered or not.
 */
package com.alvenia.toefl.bean

data class MasteReq(
    val isMastered: Int,
    val questionId: Int,
    val questionType: String
)
