/*
 * Holds one banner's text, image and link strings, its type and its id.
 */
package com.alvenia.toefl.bean

data class Banner(
    val buttonCopywriting: String,
    val imageUrl: String,
    val title: String,
    val type: String,
    val url: String,
    val id: Int
)
