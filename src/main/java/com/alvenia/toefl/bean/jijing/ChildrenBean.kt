package com.alvenia.toefl.bean.jijing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One practice question of a machine-bank list (original/wquestion/findWPractice): a writing task
 * with its prompt (content, img) and model essay. practiceId 2 is titled by title, the others by
 * belongName, testNumber and taskNumber.
 */
@Parcelize
data class ChildrenBean(
    val id: Int = 0,
    val title: String? = "",
    val belongName: String? = "",
    val testNumber: String? = "",
    val taskNumber: String? = "",
    val practiceId: Int = 0,
    val content: String? = "",
    val img: String? = "",
    val essay: String? = ""
) : Parcelable
