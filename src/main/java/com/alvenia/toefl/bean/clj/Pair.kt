/*
 * Pairs an option with a sentence; inside this package the name Pair resolves here rather than to
 * kotlin.Pair.
 */
package com.alvenia.toefl.bean.clj

data class Pair(
    val option: String,
    val sentence: String
)
