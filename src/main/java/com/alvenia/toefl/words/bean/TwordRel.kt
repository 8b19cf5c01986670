package com.alvenia.toefl.words.bean

/** Part of a word's details (BWordBean). */
class TwordRel(val twordRelWords: List<TwordRelWord> = listOf())

/** A word derived from the head word. */
class TwordRelWord(val hwd: String = "")
