/*
 * Manages per-word review rows in t_review_word, scoped by userId and by timeKey. Update queries
 * return the number of rows changed, so 0 means no word matched. The error-count query adds its
 * argument to the stored count, so passing 1 to a row holding 2 leaves 3. kownFlag 0 counts a word
 * as finished in findFinishCount, and rightFlag above 0 puts it in the follow-read list.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvenia.toefl.room.entity.BWordEntity

@Dao
interface BReviewWordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOneBWordEntity(vararg mBWordEntity: BWordEntity)

    /**
     * Writes the whole list in one transaction using REPLACE. Because wordId alone is the key of
     * the table built by the 1→2 migration, a word already stored under another timeKey or user is
     * overwritten rather than added twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun insetAll(trainingRecords: MutableList<BWordEntity>)

    @Update
    fun updateOneBWordEntity(vararg mBWordEntity: BWordEntity)

    //更新单表的错误次数
    @Query("UPDATE t_review_word SET errorCount =  errorCount + :errorCount  WHERE userId = :userId and timeKey = :timeKey and wordId = :wordId")
    @JvmSuppressWildcards
    fun  updateBWordErrorCount(errorCount: Int, wordId: String, timeKey: String, userId: String):Int

    //重置单表的错误次数
    @Query("UPDATE t_review_word SET errorCount =  0  WHERE userId = :userId and timeKey = :timeKey and wordId = :wordId")
    @JvmSuppressWildcards
    fun  updateBWordErrorCountExt(wordId:Long, timeKey: String, userId: String):Int



    //更新单表的跟读标志位
    @Query("UPDATE t_review_word SET rightFlag =  :rightFlag  WHERE userId = :userId and wordId = :wordId and timeKey = :timeKey")
    @JvmSuppressWildcards
    fun  updateRightFlag(wordId: Long, timeKey: String, userId: String,rightFlag:Int):Int


    //更新已知、 陌生标志位
    @Query("UPDATE t_review_word SET kownFlag =  :kownFlag  ,rightFlag = CASE WHEN kownFlag  >= :rightFlag   THEN  0  ELSE rightFlag END " +
            " WHERE userId = :userId and wordId = :wordId and timeKey = :timeKey")
    /**
     * SQLite evaluates every SET expression against the row as it was before the update. The CASE
     * therefore compares the old kownFlag with the rightFlag argument, which acts only as a
     * threshold. With an old kownFlag of 2 and an argument of 1, rightFlag is cleared to 0. With
     * an old kownFlag of 0 and an argument of 1, rightFlag is kept.
     */
    @JvmSuppressWildcards
    fun  updateBWordKownFlag(kownFlag: Int, wordId: Long, timeKey: String, userId: String,rightFlag:Int):Int


    @Delete
    fun deleteOneBWordEntity(mBWordEntity: BWordEntity)

    @Query("DELETE FROM t_review_word")
    fun clearTable():Unit

    /**
     * Removes every word of one timeKey for the user in a single statement.
     */
    @Query("DELETE FROM t_review_word WHERE timeKey = :timeKey and userId = :userId")
    fun delBWordEntityByOp(timeKey:String,userId:String)

    @Query("DELETE FROM t_review_word WHERE timeKey = :timeKey and userId = :userId and wordId = :wordId")
    fun delOneBWordEntity(timeKey:String,wordId:Long,userId:String)

    /**
     * Every selection below filters by userId, and the kownFlag and rightFlag lists come back in
     * random order, so repeated calls differ. getAllKonwWordEntityList is the exception on
     * timeKey: it gathers kownFlag-0 words from every other timeKey.
     */
    @Query("SELECT * FROM t_review_word t  WHERE userId = :userId  and timeKey = :timeKey  ")
    fun getBWordEntityList(timeKey: String,userId: String):MutableList<BWordEntity>?


    @Query("SELECT * FROM t_review_word t  WHERE userId = :userId  and kownFlag = :kownFlag AND  timeKey = :timeKey ORDER BY RANDOM() ")
    fun getKonwWordEntityList(timeKey: String,userId: String,kownFlag: Int):MutableList<BWordEntity>?



    @Query("SELECT * FROM t_review_word t  WHERE userId = :userId  and kownFlag = 0 AND  timeKey != :timeKey ORDER BY RANDOM() ")
    fun getAllKonwWordEntityList(timeKey: String,userId: String):MutableList<BWordEntity>?


    //当前书籍当前章节需要学习的（不为0）
    @Query("SELECT * FROM t_review_word t  WHERE userId = :userId  and kownFlag != :kownFlag   AND  timeKey = :timeKey ORDER BY RANDOM() ")
    fun getNeedDoBWordEntityList(timeKey: String,userId: String,kownFlag: Int):MutableList<BWordEntity>?


    //当前书籍 需要根读
    @Query("SELECT * FROM t_review_word t  WHERE userId = :userId and  rightFlag > 0  AND timeKey = :timeKey  ORDER BY RANDOM() ASC ")
    fun getDoNBWordEntityList(timeKey: String,userId: String):MutableList<BWordEntity>?



    @Query("SELECT count(DISTINCT wordId) FROM t_review_word t  WHERE userId = :userId and timeKey = :timeKey AND kownFlag = 0")
    fun findFinishCount(timeKey: String, userId: String):Int

    /**
     * Returns a list, but with wordId as the key it holds at most one row.
     */
    @Query("SELECT * FROM t_review_word t WHERE t.timeKey = :timeKey and t.userId = :userId and wordId = :wordId")
    fun getOneBWordEntity(timeKey:String,wordId:Long,userId: String):MutableList<BWordEntity>?

    @Query("SELECT count(DISTINCT wordId) FROM t_review_word t WHERE t.timeKey = :timeKey and t.userId = :userId")
    fun findAllWCount(timeKey:String,userId: String):Int
}
