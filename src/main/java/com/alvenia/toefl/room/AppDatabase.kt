/*
 * Defines the app's Room database file db_toefl, with six entity tables, and hands out one shared
 * instance through AppDatabase.mAppDatabase. Callers take a DAO from that instance, one accessor
 * per table plus dataDao, and run its queries themselves. ReviewEntityRepository, for example,
 * runs them on background tasks. The builder registers one migration, from version 1 to 2, which
 * adds the two review tables.
 */
package com.alvenia.toefl.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alvenia.toefl.App
import com.alvenia.toefl.room.dao.BReviewDao
import com.alvenia.toefl.room.dao.BReviewWordDao
import com.alvenia.toefl.room.dao.DataDao
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.room.dao.TopicIndexRecordDao
import com.alvenia.toefl.room.dao.TrainingIndexRecordDao
import com.alvenia.toefl.room.dao.TrainingRecordDao
import com.alvenia.toefl.room.entity.BReviewEntity
import com.alvenia.toefl.room.entity.BWordEntity
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.room.entity.TopicIndexRecord
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.room.entity.TrainingRecord

@Database(entities = [TrainingRecord::class, TrainingIndexRecord::class,
    IndexRecord::class, TopicIndexRecord::class,BReviewEntity::class,BWordEntity::class
                     ], version = 2,exportSchema=false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun mTrainingRecordDao(): TrainingRecordDao
    abstract fun mTrainingIndexRecordDao(): TrainingIndexRecordDao
    abstract fun mIndexRecordDao(): IndexRecordDao
    abstract fun mTopicIndexRecordDao(): TopicIndexRecordDao
    abstract fun mBReviewDao(): BReviewDao
    abstract fun mBReviewWordDao(): BReviewWordDao

    abstract fun dataDao(): DataDao

    companion object {
        private object SingleInstance {
            /**
             * Built once, the first time the holder object is touched. App.instance is passed as
             * the context here, so it must already be set by then.
             */
            val sin =
                Room.databaseBuilder(App.instance, AppDatabase::class.java, "db_toefl")
                    .addMigrations(object : Migration(1, 2) {
                        // Only the 1→2 path is registered and there is no destructive fallback.
                        // Raising the version without adding a matching Migration therefore makes
                        // opening the database fail.
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // Column names, types and NOT NULL rules must match BReviewEntity
                            // exactly. Otherwise Room rejects the migrated schema when it
                            // validates it.
                            database.execSQL("CREATE TABLE IF NOT EXISTS t_review_record (alljson TEXT NOT NULL, timeKey TEXT PRIMARY KEY NOT NULL," +
                                    "userId TEXT NOT NULL,bookId TEXT NOT NULL ,exta TEXT NOT NULL,extb TEXT NOT NULL)")
                            // wordId alone is the primary key here, so this table holds one row
                            // per word across all timeKeys and users.
                            database.execSQL("CREATE TABLE IF NOT EXISTS t_review_word (timeKey TEXT NOT NULL, wordId INTEGER PRIMARY KEY NOT NULL," +
                                    "wordHead TEXT NOT NULL,wJson TEXT NOT NULL,errorCount INTEGER NOT NULL,kownFlag INTEGER NOT NULL,userId TEXT NOT NULL," +
                                    "rightFlag INTEGER NOT NULL,bookId TEXT NOT NULL,exta TEXT NOT NULL,extb TEXT NOT NULL)")

                        }
                    })
                    .build()
        }
        /**
         * Reading this field builds the database, so the first access to AppDatabase's companion
         * opens db_toefl.
         */
        val mAppDatabase = SingleInstance.sin

    }
}
