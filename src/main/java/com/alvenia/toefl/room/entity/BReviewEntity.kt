package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A review set of the old word home, keyed by timeKey; alljson holds the server's list.
 */
@Entity(tableName = "t_review_record")
data class BReviewEntity(
    @PrimaryKey val timeKey: String,
    val alljson: String,
    val userId: String,
    val bookId: String,
    val exta: String,
    val extb: String = ""
)
