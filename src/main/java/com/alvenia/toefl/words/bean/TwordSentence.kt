package com.alvenia.toefl.words.bean

/** An example sentence of a word (BWordBean), its translation and its audio. */
class TwordSentence(val scontent: String = "", val scn: String = "", val saudio: String = "")
