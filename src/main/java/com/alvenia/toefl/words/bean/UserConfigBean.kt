package com.alvenia.toefl.words.bean

/** The user's word-plan settings for a book (word/userconfig). */
data class UserConfigBean(val day: Int = 0)
