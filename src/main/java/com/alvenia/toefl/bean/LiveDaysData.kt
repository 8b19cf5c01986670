/*
 * Holds a nullable list of nullable integers that defaults to an empty list.
 */
package com.alvenia.toefl.bean

data class LiveDaysData(
    val list: List<Int?>? = listOf()
)
