/*
 * Reads and writes review records in t_review_record, where each record is addressed by timeKey
 * together with userId. Inserts replace an existing row that has the same primary key.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvenia.toefl.room.entity.BReviewEntity

@Dao
interface BReviewDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntity(vararg mBReviewEntity: BReviewEntity)

    @Update
    fun updateEntity(vararg mBReviewEntity: BReviewEntity)

    @Delete
    fun deleteEntity(mBReviewEntity: BReviewEntity)

    @Query("DELETE FROM t_review_record")
    fun clearTable():Unit

    @Query("DELETE FROM t_review_record WHERE timeKey = :timeKey and userId = :userId")
    fun delOneEntity(timeKey:String,userId:String):Unit

    /**
     * Returns null when no row matches both timeKey and userId. ReviewEntityRepository calls this
     * on a background thread.
     */
    @Query("SELECT * FROM t_review_record t WHERE t.timeKey = :timeKey and t.userId = :userId")
    fun getOneEntity(timeKey:String,userId: String): BReviewEntity?
}
