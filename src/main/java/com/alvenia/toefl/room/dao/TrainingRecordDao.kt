/*
 * Stores answer records in t_training_record, addressed by userId, type, officalId and taskId,
 * with questionId picking one question inside a task. Single and bulk inserts replace rows that
 * clash on the primary key. Updates change existing rows only, and a delete clears a whole task at
 * once.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvenia.toefl.room.entity.TrainingRecord

@Dao
interface TrainingRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAnswer(vararg trainingRecord: TrainingRecord)

    /**
     * Room writes the whole list in one transaction, and an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun insetAll(trainingRecords: MutableList<TrainingRecord>)

    @Update
    fun updateAnswer(vararg trainingRecord: TrainingRecord)

    /**
     * Deletes every question record of one task for the user. All four filters must match.
     */
    @Query("DELETE FROM t_training_record WHERE userId = :userId AND type = :type AND officalId = :officalId and taskId = :taskId")
    fun delRecodrds(userId: String, type: String,officalId: String,taskId:String):Unit

    /**
     * The record of one question of the task, or null.
     */
    @Query("SELECT * FROM t_training_record WHERE userId = :userId AND type = :type AND officalId = :officalId and taskId = :taskId and questionId = :questionId")
    fun getTaskTrainingRecord(userId: String, type: String,officalId: String,taskId:String,questionId:String):TrainingRecord?

    @Query("SELECT * FROM t_training_record WHERE userId = :userId AND type = :type AND officalId = :officalId and taskId = :taskId")
    fun getTaskTrainingRecordList(userId: String, type: String,officalId: String,taskId:String):MutableList<TrainingRecord>?


    @Query("SELECT * FROM t_training_record WHERE userId = :userId AND type = :type AND officalId = :officalId and taskId = :taskId")
    fun getTaskTraningRecodrd(userId: String, type: String, officalId: String, taskId: String): MutableList<TrainingRecord>?
}
