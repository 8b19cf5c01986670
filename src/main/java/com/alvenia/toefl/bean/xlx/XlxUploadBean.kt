/*
 * Plain immutable holder of three file-name strings and a URL, compared by value.
 */
package com.alvenia.toefl.bean.xlx

data class XlxUploadBean(
    val fileName: String,
    val newFileName: String,
    val originalFilename: String,
    val url: String
)
