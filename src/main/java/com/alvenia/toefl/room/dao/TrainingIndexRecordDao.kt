/*
 * Keeps one index record per user, type, officalId and taskId in t_training_index_record. Callers
 * insert with replace, read back the record for that four-part key, or delete it.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvenia.toefl.room.entity.TrainingIndexRecord

@Dao
interface TrainingIndexRecordDao {
    /**
     * The returned Long is the rowid of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(pTrainingIndexRecord: TrainingIndexRecord):Long

    @Query("DELETE FROM t_training_index_record WHERE userId = :userId AND type = :type AND officalId = :officalId and taskId = :taskId")
    fun delIndexRecodrds(userId: String, type: String,officalId: String,taskId:String):Unit

    /**
     * All four values must match, and the query returns null when no record exists for that task.
     */
    @Query("SELECT * FROM t_training_index_record t WHERE t.userId = :userId and t.officalId = :officalId and t.type = :type and t.taskId = :taskId")
    fun findTrainingIndexRecord(userId: String, type: String,officalId: String,taskId:String):TrainingIndexRecord?

}
