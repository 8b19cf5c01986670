/*
 * Immutable exam list entry; creation time, subject id and total score stay strings.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class ExmTestListBean(
    val id:Int,
    val createTime: String,
    val examName: String,
    val subjectId: String,
    val totalScore: String
)
