package com.alvenia.toefl.words.bean

/** An example sentence of a word (BWordBean) and its audio. */
class TwordSentence(val saudio: String = "")
