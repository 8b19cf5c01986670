/*
 * Wraps a response made of an integer code, a string data payload and a string status.
 */
package com.alvenia.toefl.bean

data class KfBean(
    val code: Int,
    val data: String,
    val status: String
)
