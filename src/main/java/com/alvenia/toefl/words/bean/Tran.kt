package com.alvenia.toefl.words.bean

/** A meaning of a word (BWordBean): Chinese text and its audio. */
class Tran(val tranCn: String = "", val tranAudio: String = "")
