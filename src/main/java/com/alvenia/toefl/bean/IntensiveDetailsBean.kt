package com.alvenia.toefl.bean

/** The details of one intensive-listening material (app/listens/getListensDetails): its audio and sentences. */
class IntensiveDetailsBean(
    val id: Int,
    val title: String,
    val fileUrl: String,
    val isCollect: Int,
    val list: ArrayList<ShanListenBean>
)
