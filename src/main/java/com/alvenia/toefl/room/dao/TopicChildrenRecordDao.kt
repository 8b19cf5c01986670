package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.alvenia.toefl.room.entity.TopicChildrenRecord

@Dao
interface TopicChildrenRecordDao {
    /**
     * The user's tasks kept for the topic pid.
     */
    @Query("SELECT * FROM t_topic_children WHERE userId = :userId AND pid = :pid")
    fun searchTopicChildrenBeanAll(userId: String, pid: String): List<TopicChildrenRecord>
}
