/*
 * Plain data holder for an audio item and its IntensiveListenBeanItem list; nullable fields have
 * defaults, while audioUrl, id, isCollect, tywInfoList and userId must be passed.
 */
package com.alvenia.toefl.network.resp.intensiveListening

import com.alvenia.toefl.bean.IntensiveListenBeanItem

data class IntensiveListeningBean(
    val audioUrl: String,
    val btype: Int? = 0,
    val difficulty: Int? = 0,
    val id: Int,
    val name: String? = "",
    val originalJson: String? = "",
    val parentName: String? = "",
    val readingMaterial: Any? = null,
    val subAudioUrl: String? = "",
    val traineesNumber: Int? = 0,
    val isCollect: Int,
    val tywInfoList: ArrayList<IntensiveListenBeanItem>,
    val userId: Int
)
