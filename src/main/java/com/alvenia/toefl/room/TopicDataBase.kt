package com.alvenia.toefl.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alvenia.toefl.App
import com.alvenia.toefl.room.dao.TopicChildrenRecordDao
import com.alvenia.toefl.room.entity.TopicChildrenRecord

/**
 * The topic database ("db_topic") behind MyDBManager.mTopicDb: the tasks of topics kept on the
 * device.
 */
@Database(entities = [TopicChildrenRecord::class], version = 1, exportSchema = false)
abstract class TopicDataBase : RoomDatabase() {
    abstract fun mTopicChildrenRecordDao(): TopicChildrenRecordDao

    companion object {
        val mTopicDataBase by lazy { Room.databaseBuilder(App.instance, TopicDataBase::class.java, "db_topic").build() }
    }
}
