/*
 * Pairs one answer string with the blank position it fills, so answers can be sorted by position.
 */
package com.alvenia.toefl.bean.xlx.jx

data class AnsItem(
    val answer: String,
    val blankIndex: Int
)
