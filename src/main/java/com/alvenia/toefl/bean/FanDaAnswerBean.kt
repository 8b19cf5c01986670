/*
 * Holds one audio answer and its author, and Gson fills creatTime from the JSON key createTime.
 */
package com.alvenia.toefl.bean

import com.google.gson.annotations.SerializedName

data class FanDaAnswerBean(
    val id:Int, // 回答ID
    var audio: String, // 音频文件URL
    val duration: Long, // 音频文件时长
    val username: String, //用户名
    val avatar: String,// 头像URL
    @SerializedName("createTime")
    val creatTime:String? = ""
)
