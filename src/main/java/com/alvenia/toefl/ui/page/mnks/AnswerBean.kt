package com.alvenia.toefl.ui.page.mnks

/** One picked option of a multiple-choice question: its letter, whether it is right, its text. */
data class AnswerBean(val articleId: Int, val answer: String, val isTrue: Boolean, val option: String)
