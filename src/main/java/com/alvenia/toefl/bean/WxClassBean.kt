/*
 * Immutable record for one class entry, holding course and class ids, schedule strings, price
 * text, status codes and progress counts; start_time, ds_id, live_url, chapterType and chapter_id
 * default to null.
 */
package com.alvenia.toefl.bean

data class WxClassBean(
    val id: Int,
    val course_id: Int,
    val class_id: Int,
    val status: Int,
    val open_time: String,
    val end_time: String,
    val name: String,
    val cover: String,
    val type: Int,
    val price: String,
    val class_mode: Int,
    val courseStatus: Int,
    val period: String,
    val classStatus: Int,
    val endNum: Int,
    val totalNum: Int,
    val start_time: String? = null,
    val ds_id: Int? = null,
    val live_url: String? = null,
    val chapterType: Int? = null,
    val chapterStatus: Int,
    val chapter_id: String? = null,
)
