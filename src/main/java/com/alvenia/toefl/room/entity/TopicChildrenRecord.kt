package com.alvenia.toefl.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A task of a topic kept on the device (pid: the topic's id), read by TopicInfoActivity.
 */
@Entity(tableName = "t_topic_children")
class TopicChildrenRecord {
    @PrimaryKey(autoGenerate = true)
    var recordId: Long = 0
    var userId = ""
    var pid = 0
    var index = 0
    var id = 0
    var typeLabel = ""
    var officalId = 0
    var title = ""
    var titleName = ""
    var answer = ""
    var type = ""
    var type_ = ""
    var version = ""
}
