/*
 * Pairs a required name with a required proStr string.
 */
package com.alvenia.toefl.bean

data class JingTingHeadBean(
    val name: String,
    val proStr: String
)
