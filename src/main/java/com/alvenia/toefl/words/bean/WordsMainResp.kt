/*
 * Parcelable holder of one book's study progress; Parcelize saves and restores only the
 * constructor properties.
 */
package com.alvenia.toefl.words.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Nullable counters default to zero yet may still be null.
 */
@Parcelize
data class WordsMainResp(
    val bookId: String,
    val bookTitle: String,
    val clockInDays: Int? = 0,
    val cover: String,
    val learned: Int,
    val reviewSum: Int? = 0,
    val toDayLearned: Int,
    val toDayLearnedDuration: Long? = 0,
    val wordSize: Int,
    val wordSum: Int,
    val key:String,
    val reviewNum: Int =0,
    val reviewedSum: Int =0
) : Parcelable {
    // Not written to the parcel
    var studying: Int = 0
}
