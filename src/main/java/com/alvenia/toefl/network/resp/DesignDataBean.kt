/*
 * Immutable record of one design entry: title, name, content, five numbered image and text slots,
 * counts and a sort value, all Java-serializable.
 */
package com.alvenia.toefl.network.resp

import java.io.Serializable
import java.util.ArrayList

/**
 * Only avatars may be null, and it defaults to null when not supplied.
 */
data class DesignDataBean(
    val content: String,
    val id: Int,
    val imgFive: String,
    val imgFour: String,
    val imgOne: String,
    val imgThree: String,
    val imgTwo: String,
    val receiveNum: Int,
    val showNum: Int,
    val sort: Int,
    val textFive: String,
    val textFour: String,
    val textOne: String,
    val textThree: String,
    val textTwo: String,
    val title: String,
    val name: String,
    val avatars: ArrayList<String>?=null
):Serializable
