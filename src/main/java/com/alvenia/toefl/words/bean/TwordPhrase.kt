package com.alvenia.toefl.words.bean

/** A phrase with the word: the phrase and its meaning. */
class TwordPhrase(val pContent: String = "", val pCn: String = "")
