package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last task opened for a type and user, with the counts shown beside a task.
 */
@Entity(tableName = "t_index_record")
class IndexRecord {
    @PrimaryKey(autoGenerate = true)
    var recordId: Long = 0
    var userId = ""
    var type = ""
    var taskId = 0
    var total = 0
    var userTotal = 0
    var learnNumber = 0
}
