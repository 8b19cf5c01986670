/*
 * Declares an empty Room DAO, exposed by AppDatabase through dataDao().
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao

@Dao
interface DataDao {

}
