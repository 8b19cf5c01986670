package com.alvenia.toefl.room

/**
 * The topic screens' way to AppDatabase (and TopicDataBase for topic tasks): mTopicDb hands out
 * their DAOs under the names they call.
 */
object MyDBManager {
    val mTopicDb = TopicDb

    object TopicDb {
        fun getIndexRecord() = AppDatabase.mAppDatabase.mIndexRecordDao()
        fun getTopicIndexRecord() = AppDatabase.mAppDatabase.mTopicIndexRecordDao()
        fun getTopicChildrenBean() = TopicDataBase.mTopicDataBase.mTopicChildrenRecordDao()
    }
}
