/*
 * Groups one course's downloaded videos under its ID, taking the name and cover from the last
 * entry and the totals from the whole list. Equality and hash use only the course ID, so list
 * lookups match a course whatever its downloads are.
 */
package com.tencent.liteav.demo.player.download

import com.tencent.liteav.demo.superplayer.download.DownloadInfo

data class CourseDownloadInfo(val courseId: String, val downloads: MutableList<DownloadInfo>) {
    fun getCourseName(): String {
        return downloads.lastOrNull()?.courseName ?: ""
    }

    fun getCourseImage(): String? {
        return downloads.lastOrNull()?.imagePath
    }

    fun getVideoCount(): Int {
        return downloads.size
    }

    /**
     * Adds up each entry's fileSize; an empty list gives 0.
     */
    fun getVideoFileSize(): Long {
        var size = 0L
        downloads.forEach {
            size += it.fileSize
        }
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (other is String) {
            return courseId == other
        } else if (other is CourseDownloadInfo) {
            return other.courseId == this.courseId
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return courseId.hashCode()
    }
}
