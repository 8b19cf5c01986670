/*
 * Groups writing records with avatar strings, a card string and two counts.
 */
package com.alvenia.toefl.bean.jijing

data class WriteRecordListBean(
    val avatars: List<String>,
    val card: String,
    val list: ArrayList<WriteRecordList>,
    val peopels: Int,
    val totalNumber: Int
)
