package com.alvenia.toefl.words.bean

/** Part of a word's details (BWordBean). */
class Tran(val pos: String = "", val tranCn: String = "")
