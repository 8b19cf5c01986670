package com.alvenia.toefl.words.bean

/** Part of a word's details (BWordBean). */
class TwordSyno(val hwds: List<HwdBean> = listOf(), val tran: String = "")
