package com.alvenia.toefl.ui.view

//记录数据，title：标题，value：个数，unit：单位，img：资源id
data class RecordItemData(
    val title: String,
    val value: String,
    val unit:String,
    val img:Int
)
