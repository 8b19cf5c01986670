/*
 * Returns the shared AppDatabase's TopicIndexRecord DAO whenever invoked, fetching it anew on
 * every call.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.TopicIndexRecordDao

object TopicIndexRecordDaoProvider : Function0<TopicIndexRecordDao> {
    override fun invoke(): TopicIndexRecordDao {
        return AppDatabase.mAppDatabase.mTopicIndexRecordDao()
    }

}
