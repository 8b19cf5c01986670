package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A headword of the offline dictionary (assets/word.db).
 */
@Entity(tableName = "b_word")
data class Word(
    @PrimaryKey val id: Int,
    val head: String
)
