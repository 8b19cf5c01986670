/*
 * Saves and looks up index records in t_index_record, by type and userId and optionally by taskId.
 * Inserts replace any row with the same key.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvenia.toefl.room.entity.IndexRecord

@Dao
interface IndexRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(pIndexRecord: IndexRecord):Long

    /**
     * Ignores taskId. If several rows match, Room returns only the first one; with no match it
     * returns null.
     */
    @Query("SELECT * FROM t_index_record t WHERE t.userId = :userId and t.type = :type")
    fun findIndexRecord(type: String,userId: String):IndexRecord?

    @Query("SELECT * FROM t_index_record WHERE userId = :userId and type = :type and taskId = :taskId")
    fun getIndexRecord(type: String, userId: String, taskId: Int): IndexRecord?
}
