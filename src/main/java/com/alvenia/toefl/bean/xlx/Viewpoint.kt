/*
 * Pairs a person's name and avatar with the viewpoint text they gave.
 */
package com.alvenia.toefl.bean.xlx

data class Viewpoint(
    val name: String,
    val viewpointContent: String,
    val avatar: String)
