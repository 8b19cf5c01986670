/*
 * Gives the IndexRecord DAO from the shared AppDatabase on each call.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.IndexRecordDao

object IndexRecordDaoProvider : Function0<IndexRecordDao> {
    override fun invoke(): IndexRecordDao {
        return AppDatabase.mAppDatabase.mIndexRecordDao()
    }
}
