/*
 * Holds one chapter entry read from JSON, where @SerializedName maps snake_case keys to fields.
 * Every field is nullable and defaults to 0 or an empty string. formatTimeRange turns two full
 * timestamps into a short clock-time range for display.
 */
package com.alvenia.toefl.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class DayChapterBean(
        val id: Int?=0,
        @SerializedName("course_id")
        val courseId: Int?=0,
        @SerializedName("class_id")
        val classId: Int?=0,
        val name: String?="",
        @SerializedName("section_id")
        val sectionId: Int?=0,
        @SerializedName("play_style")
        val playStyle: Int?=0,
        @SerializedName("start_time")
        val startTime: String?="",//yyyy-MM-dd HH:mm:ss
        @SerializedName("end_time")
        val endTime: String?="",//yyyy-MM-dd HH:mm:ss
        @SerializedName("ds_id")
        val dsId: Int?=0,
        val status: Int?=0,
        val type: Int?=0,
        @SerializedName("show_playback")
        val showPlayback: Int?=0,
        @SerializedName("room_id")
        val roomId: Int?=0
) {
        /**
         * Works only on its two arguments, not on this bean's startTime or endTime.
         */
        fun formatTimeRange(start: String, end: String): String {
                // Either empty string returns an empty result before parsing is tried.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                        return ""
                }
                val fullFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

                // Each string must match the full pattern exactly, or parse throws
                // DateTimeParseException, which is not caught here.
                val startDateTime = LocalDateTime.parse(start, fullFormatter)
                val endDateTime = LocalDateTime.parse(end, fullFormatter)

                // Keeps hours and minutes only, so a start ending 09:30:00 and an end ending
                // 11:00:00 give 09:30-11:00.
                return "${startDateTime.format(timeFormatter)}-${endDateTime.format(timeFormatter)}"
        }
}
