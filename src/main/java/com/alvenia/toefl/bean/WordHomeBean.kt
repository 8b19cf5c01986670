/*
 * Holds one word book's daily and total study figures and derives minute counts, label-count
 * summary pairs and an hours:minutes string from them; overviewInfo rebuilds its list on each
 * read, while the other derived values are fixed at construction.
 */
package com.alvenia.toefl.bean

import java.util.concurrent.TimeUnit

// 定义数据类（Kotlin 的简洁语法）
data class WordHomeBean(
    val bookId: String,
    val bookName: String,
    val toDayLearnedDuration: Int,    // 今日已学时长 毫秒
    val todayLearnedCount: Int,
    val todayReviewCount: Int,
    val todayWaitLearnWordCount: Int,
    val todayWaitReviewWordCount: Int,
    val wordLearnedSum: Int,
    val wordReviewSum: Int,
    val wordSum: Int,
    val learnedDurationSum: Int,      // 总学习时长 毫秒
    val clockInDays: Int,
    val isTodayCompleted: Int
){
    /**
     * Converts by truncating to whole minutes, so 90,000 ms gives 1.
     */
    val fen: Long = TimeUnit.MILLISECONDS.toMinutes(toDayLearnedDuration.toLong())
    val fen2: Long = TimeUnit.MILLISECONDS.toMinutes(learnedDurationSum.toLong())
    // 显示时间 (hh:mm)
    /** The overview chips of the summary: a label and its count. */
    val overviewInfo: List<Pair<String, Int>>
        get() = listOf("今日新学" to todayLearnedCount, "今日复习" to todayReviewCount, "已学" to wordLearnedSum, "已掌握" to wordReviewSum)
    /**
     * Built once from fen2 with hours not wrapped at 24: 3,720,000 ms is 62 minutes, shown as
     * "01:02".
     */
    val displayTime: String = if(fen2<0){
        "00:00"
    }else{
        String.format("%02d:%02d", fen2 / 60, fen2 % 60)
    }


}
