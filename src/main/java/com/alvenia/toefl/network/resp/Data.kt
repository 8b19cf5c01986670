/*
 * Pairs a business card with a WeChat tag string.
 */
package com.alvenia.toefl.network.resp

data class Data(
    val businessCard: BusinessCard, //名片
    val wxTag: String,//微信标签
)
