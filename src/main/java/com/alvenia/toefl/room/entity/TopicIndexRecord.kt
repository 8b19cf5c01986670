package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last topic opened for a type and user: id and parentId of the topic.
 */
@Entity(tableName = "t_topic_index_record")
class TopicIndexRecord {
    @PrimaryKey(autoGenerate = true)
    var recordId: Long = 0
    var userId = ""
    var type = ""
    var id = 0
    var parentId = 0
}
