/*
 * Pairs a numeric id with a type name; equality compares both.
 */
package com.alvenia.toefl.bean

data class BookTypeBean(
    val id: Int,
    val typeName: String
)
