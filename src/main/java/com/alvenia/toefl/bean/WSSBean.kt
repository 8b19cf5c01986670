/*
 * Plain value holder in which only aIAudioUrl has a default, and eventId and userAnswerId accept
 * any type.
 */
package com.alvenia.toefl.bean

data class WSSBean(
    val aIAudioUrl: String? = "",
    val allIsEnd: Int?,
    val audioIsEnd: Int,
    val delta: String,
    val errorMessage: String?,
    val eventId: Any,
    val result: String,
    val resultIndex: Int?,
    val textIsEnd: Int,
    val type: String,
    val userAnswerId: Any,
    val userAudioTextAll: String?,
    val userAudioUrl: String,
    val webSocketType: Int
)
