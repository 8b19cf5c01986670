package com.alvenia.toefl.base

/**
 * The server's reply wrapper: code 200 means success, msg is the server's text, data the payload.
 */
data class BaseResult<T>(val code: Int, val msg: String, val data: T)
