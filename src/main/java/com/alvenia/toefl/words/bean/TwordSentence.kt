package com.alvenia.toefl.words.bean

/** Part of a word's details (BWordBean). */
class TwordSentence(val scontent: String = "", val scn: String = "")
