/*
 * Pairs an enable flag with a single images string, which is not split into parts here.
 */
package com.alvenia.toefl.bean

data class GetImageBean(
    val enable: Boolean,
    val images: String
)
