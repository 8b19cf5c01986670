package com.alvenia.toefl.bean

/**
 * Data class equality compares all five fields, the word included.
 */
data class WordSearchBean(
    val brefCn: String,
    val brefEn: String, //释义（英文）
    val pron: String, //音标
    val pronUrl: String, //音标地址
    val word: String//单词
)
