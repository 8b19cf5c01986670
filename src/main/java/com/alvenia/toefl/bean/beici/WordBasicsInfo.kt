/*
 * Holds one definition entry of a word: Chinese and English meanings, etymology and part of speech
 * in both languages, linked by wordId.
 */
package com.alvenia.toefl.bean.beici

data class WordBasicsInfo(
    val chineseMeaning: String,
    val createBy: Any,
    val createTime: String,
    val englishMeaning: String,
    val etymology: String,
    val id: Int,
    val params: Any,
    val remark: Any,
    val searchValue: Any,
    val updateBy: Any,
    val updateTime: Any,
    val wordId: Int,
    val wordType: String,
    val wordTypeId: Int,
    val wordTypeEn: String
)
