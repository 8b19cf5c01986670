package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A word of a review set with its progress flags; wJson holds the word as the server sent it.
 */
@Entity(tableName = "t_review_word")
data class BWordEntity(
    @PrimaryKey val wordId: Long,
    val timeKey: String,
    val wordHead: String,
    val wJson: String,
    val errorCount: Int,
    val kownFlag: Int,
    val userId: String,
    val rightFlag: Int,
    val bookId: String,
    val exta: String,
    val extb: String = ""
)
