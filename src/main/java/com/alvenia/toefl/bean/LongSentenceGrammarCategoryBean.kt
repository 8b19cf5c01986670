/*
 * Holds one category entry: title, ids, a count and sort order.
 */
package com.alvenia.toefl.bean

data class LongSentenceGrammarCategoryBean(
    val createDate: String,
    val id: Int,
    val parallelCount: Int,
    val sortOrder: Int,
    val titleId: Int,
    val titleName: String,
)
