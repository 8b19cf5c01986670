/*
 * A singleton function object that, on every call, fetches the index-record DAO from the app's
 * shared database instance.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.IndexRecordDao

internal object IndexRecordDaoProvider : () -> IndexRecordDao {
  override fun invoke(): IndexRecordDao {
    return AppDatabase.mAppDatabase.mIndexRecordDao()
  }
}
