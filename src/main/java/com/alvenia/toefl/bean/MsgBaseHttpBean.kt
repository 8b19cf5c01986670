/*
 * Minimal response shape holding only a numeric code and a message.
 */
package com.alvenia.toefl.bean

data class MsgBaseHttpBean(
    val code: Int,
    val msg: String
)
