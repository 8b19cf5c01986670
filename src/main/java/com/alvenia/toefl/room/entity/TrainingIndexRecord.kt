package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Progress of one real-test task: the question to resume at, and finishQuestion 1 once submitted.
 */
@Entity(tableName = "t_training_index_record")
class TrainingIndexRecord : Serializable {
    @PrimaryKey(autoGenerate = true)
    var recordId: Long = 0
    var userId = ""
    var type = ""
    var officalId = ""
    var taskId = ""
    var qIndex = 0
    var finishQuestion: Int? = null
}
