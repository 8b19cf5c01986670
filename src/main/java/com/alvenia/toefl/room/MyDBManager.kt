package com.alvenia.toefl.room

/**
 * The topic screens' way to AppDatabase: mTopicDb hands out its DAOs under the names they call.
 */
object MyDBManager {
    val mTopicDb = TopicDb

    object TopicDb {
        fun getIndexRecord() = AppDatabase.mAppDatabase.mIndexRecordDao()
        fun getTopicIndexRecord() = AppDatabase.mAppDatabase.mTopicIndexRecordDao()
    }
}
