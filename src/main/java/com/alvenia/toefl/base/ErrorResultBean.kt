/*
 * A failure's code and message; errorData in the base screens toasts msg.
 */
package com.alvenia.toefl.base

data class ErrorResultBean(val code: Int, val msg: String)
