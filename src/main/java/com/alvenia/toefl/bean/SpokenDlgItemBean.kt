/*
 * Immutable record that labels an index range, from startIndex to endIndex, with a type name.
 */
package com.alvenia.toefl.bean

data class SpokenDlgItemBean(
    val startIndex: Int,
    val endIndex: Int,
    val typeName: String
)
