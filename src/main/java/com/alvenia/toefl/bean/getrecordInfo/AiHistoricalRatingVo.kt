package com.alvenia.toefl.bean.getrecordInfo

/**
 * The AI ratings of one record; each rating has a type (4 topic expansion, 5 improvement). The
 * answer's recording and its recognised text come with them.
 */
data class AiHistoricalRatingVo(
    val aihistoricalRating: List<AiHistoricalRating> = emptyList(),
    val userAnswerAudio: String = "",
    val userAudioTextAll: String = ""
)

data class AiHistoricalRating(val type: Int, val aiResult: String?)
