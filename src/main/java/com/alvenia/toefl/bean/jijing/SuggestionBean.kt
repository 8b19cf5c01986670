package com.alvenia.toefl.bean.jijing

/** One piece of the AI's advice on a spoken answer. */
data class SuggestionBean(val title: String, val content: String)
