/*
 * Carries one root or affix text linked to a word by wordId, with untyped Any audit fields.
 */
package com.alvenia.toefl.bean

data class WordRootAffixList(
    val content: String,
    val createBy: Any,
    val createTime: Any,
    val id: Int,
    val params: Any,
    val remark: Any,
    val searchValue: Any,
    val type: Int,
    val updateBy: Any,
    val updateTime: Any,
    val wordId: Int
)
