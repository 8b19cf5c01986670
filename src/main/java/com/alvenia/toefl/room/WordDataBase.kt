/*
 * Opens the word dictionary database db_word as a single shared instance, filled from the bundled
 * word.db asset when it is first created. A version change with no migration rebuilds it instead
 * of failing.
 */
package com.alvenia.toefl.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alvenia.toefl.App
import com.alvenia.toefl.room.dao.WordDao

@Database(entities = [com.alvenia.toefl.room.entity.Word::class], version = 1,exportSchema=false)
abstract class WordDataBase : RoomDatabase() {

    abstract fun wordDao(): WordDao


    companion object {
        private object SingleInstance {
            val sin =
                Room.databaseBuilder(App.instance, WordDataBase::class.java,
                    "db_word").createFromAsset("word.db").fallbackToDestructiveMigration().build()
        }
        val mAppDatabase = SingleInstance.sin

    }
}
