/*
 * Holds a list of Pair values, each linking an option string to a sentence.
 */
package com.alvenia.toefl.bean.clj

data class ComponentDecompose(
    val pairs: List<Pair>
)
