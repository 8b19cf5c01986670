/*
 * Holds a guide option name and an isRecommended string that is null unless given.
 */
package com.alvenia.toefl.bean

data class GuideItemBean(
    val name: String,
    val isRecommended: String? = null
)
