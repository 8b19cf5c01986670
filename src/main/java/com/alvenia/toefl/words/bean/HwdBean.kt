/*
 * Holds an integer id and synoId together with a string w.
 */
package com.alvenia.toefl.words.bean

data class HwdBean(
    val id: Int,
    val synoId: Int,
    val w: String
)
