package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved answer of a real-test task question; flag 1 right, 2 wrong.
 */
@Entity(tableName = "t_training_record")
class TrainingRecord {
    @PrimaryKey(autoGenerate = true)
    var recordId: Long = 0
    var userId = ""
    var type = ""
    var officalId = ""
    var taskId = ""
    var questionId = ""
    var answer: String? = null
    var flag: Int? = null
    var useTime: Long = 0
}
