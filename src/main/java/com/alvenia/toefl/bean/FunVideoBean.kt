/*
 * Holds one video item with its id, like count, title, image and video strings, and whether it is
 * liked.
 */
package com.alvenia.toefl.bean

data class FunVideoBean(
    var id: Int,
    var likeNum: Int,
    var title: String = "",
    var image: String = "",
    var video: String = "",
    var isLike: Boolean = false
)
