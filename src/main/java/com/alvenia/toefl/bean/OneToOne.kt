/*
 * Item data: title, image, button text, type, link and numeric id.
 */
package com.alvenia.toefl.bean

data class OneToOne(
    val buttonCopywriting: String,
    val imageUrl: String,
    val title: String,
    val type: String,
    val url: String,
    val id : Int
)
