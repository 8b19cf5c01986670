/*
 * Holds an image and a popup flag, and both are null when absent.
 */
package com.alvenia.toefl.bean

data class ExchangeCodeData(
    val img: String? = null,
    val popup: Boolean? = null
)
