package com.alvenia.toefl.words.bean

/** A meaning offered for a word (BWordBean): the word it belongs to, and whether it is the right one. */
data class TwordOption(val pos: String, val tranCn: String, val usAudio: String, val wordHead: String, val isTrue: Boolean)
