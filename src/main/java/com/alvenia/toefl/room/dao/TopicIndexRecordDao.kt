/*
 * Stores and fetches topic index records in t_topic_index_record by type and userId. Inserts
 * replace a clashing row, and lookups return null when nothing matches.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvenia.toefl.room.entity.TopicIndexRecord

@Dao
interface TopicIndexRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(pTopicIndexRecord: TopicIndexRecord):Long

    @Query("SELECT * FROM t_topic_index_record t WHERE t.userId = :userId and t.type = :type")
    fun findTopicIndexRecord(type: String,userId: String):TopicIndexRecord?
}
