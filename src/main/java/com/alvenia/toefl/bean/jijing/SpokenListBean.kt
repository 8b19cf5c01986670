/*
 * Describes one spoken-list entry that Android can pass between components as a Parcelable.
 */
package com.alvenia.toefl.bean.jijing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpokenListBean(
    val id: Int,
    val title: String,
    val isNewQuestion: Int,
    val practise: Int,
    val rate: Int? = -1,
    val examinationTime: String,
    var avatar: ArrayList<String>,
    val questionTitle: String? = "",
) : Parcelable
