/*
 * Immutable tag record, with every field required and none nullable.
 */
package com.alvenia.toefl.bean.xlx

data class MyTag(
    val importance: Int,
    val sortOrder: Int,
    val name: String,
    val id: Int,
    val category: String,
    val status: Int
)
