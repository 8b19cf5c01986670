package com.alvenia.toefl.bean.getrecordInfo

/** The AI ratings of one record; each rating has a type (4 topic expansion, 5 improvement). */
data class AiHistoricalRatingVo(val aihistoricalRating: List<AiHistoricalRating> = emptyList())

data class AiHistoricalRating(val type: Int, val aiResult: String?)
