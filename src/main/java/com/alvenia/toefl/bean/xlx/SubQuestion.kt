/*
 * Holds one question as the server sends it, plus client-side fields that start empty and are
 * filled later: the user's answer, parent type and id, and detail-page copies.
 * highlightFragmentsList turns the highlightFragments text, a JSON array of strings, into a list.
 */
package com.alvenia.toefl.bean.xlx

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class SubQuestion(
    val questionContent: String?,
    val questionId: Int,
    val answerTime: Int?,
    val questionTypeCode: String?,
    val highlightFragments: String?,
    val options: List<XlxOption>?,
    val tag: String?,
    val analysis: String?,
    var questionType: String?,
    val originalText: String?,
    val analysisAudioUrl: String?,
    val imageUrl: String?,
    val audioUrl: String?
) {
    var myUserAnswer: String = ""
    var fType: String? = ""
    var fId: Int? = 0

    var detailQuestionStem: String? = ""
    var detail_imgUrl: String? = ""
    var detail_questionContent: String? = ""
    var detail_questionTitle: String? = ""
    var detail_dailyLifeId: Int? = -1

    fun highlightFragmentsList(): List<String> {
        if (highlightFragments.isNullOrBlank())
            return emptyList()
        return try {
            val gson = Gson()
            // Null, blank or malformed text gives an empty list; a JSON null makes fromJson return
            // null, so the !! throws and the catch also yields an empty list.
            gson.fromJson<List<String>>(highlightFragments, object : TypeToken<List<String>>() {}.type)!!
        } catch (e: Exception) {
            emptyList()
        }
    }
}
