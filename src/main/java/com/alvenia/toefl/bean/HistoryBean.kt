/*
 * Holds one viewing-history record parsed by Gson, where SerializedName maps snake_case JSON keys
 * onto camelCase properties; each property is nullable with a default.
 */
package com.alvenia.toefl.bean

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so absent keys keep
 * defaults; sectionId reads its camelCase key.
 */
data class HistoryBean(
    val id: Int? = 0,
    @SerializedName("org_id")
    val orgId: Int? = 0,
    @SerializedName("fans_id")
    val fansId: Int? = 0,
    @SerializedName("class_id")
    val classId: Int? = 0,
    @SerializedName("chapter_id")
    val chapterId: Int? = 0,
    @SerializedName("video_id")
    val videoId: Int? = 0,
    @SerializedName("file_id")
    val fileId: String? = "",
    val name: String? = "",
    val duration: Long? = 0,
    @SerializedName("view_time")
    val viewTime: Long? = 0,
    val percent: Double? = 0.0,
    @SerializedName("create_time")
    val createTime: String? = "",
    val img: String? = "",
    @SerializedName("update_time")
    val updateTime: String? = "",
    val flag: Int? = 0,
    @SerializedName("course_id")
    val courseId: Int? = 0,
    val sectionId: Int? = 0,
)
