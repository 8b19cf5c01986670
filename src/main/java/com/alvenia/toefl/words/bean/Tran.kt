package com.alvenia.toefl.words.bean

/** A meaning of a word (BWordBean): part of speech, Chinese text and its audio. */
class Tran(val pos: String = "", val tranCn: String = "", val tranAudio: String = "")
