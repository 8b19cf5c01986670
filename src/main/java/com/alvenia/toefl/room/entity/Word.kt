package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A headword of the offline dictionary (assets/word.db) with its brief Chinese meaning.
 */
@Entity(tableName = "b_word")
data class Word(
    @PrimaryKey val id: Int,
    val head: String,
    val brefCn: String
)
