/*
 * Immutable response envelope pairing an Int code and a msg with a Data payload.
 */
package com.alvenia.toefl.network.resp

data class WeChatShareEntity(
    val code: Int,
    val data: Data,
    val msg: String
)
