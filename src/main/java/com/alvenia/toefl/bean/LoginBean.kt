/*
 * Holds a login result: a token string plus three integer fields.
 */
package com.alvenia.toefl.bean

data class LoginBean(
    val token: String,
    val isNew: Int,
    val userId: Int,
    val inside: Int,
)
