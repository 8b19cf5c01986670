package com.alvenia.toefl.bean

data class FanDaListBean(
    val id:Int, // 问题ID
    val createTime: String, //创建时间
    val isNew: Int, // 是否为新问题
    val labelList: MutableList<String>? = null, // 标签
    val question: String, // 问题描述
    val questionLabel: String, // 问题标签
    val title: String,// 问题标题
    val audio: String? = null, // 音频文件URL (可选)
    val duration: Long, // 音频时长
    val questionAudio: String? = null// 问题的音频 URL (可选)
)
