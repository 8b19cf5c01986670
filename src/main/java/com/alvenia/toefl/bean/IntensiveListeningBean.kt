/*
 * Holds one listening item with its Children list, parent id, avatars and status; isRecommended
 * defaults to null.
 */
package com.alvenia.toefl.bean

data class IntensiveListeningBean(
    val avatar: List<String>,
    val children: List<Children>,
    val id: Int,
    val isRecommended: String? = null,
    val name: String,
    val parentId: Int,
    val status: Int
)
