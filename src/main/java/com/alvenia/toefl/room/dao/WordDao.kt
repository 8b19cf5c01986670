/*
 * Returns the words whose head starts with the given text. A % or _ inside that text acts as a
 * wildcard.
 */
package com.alvenia.toefl.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.alvenia.toefl.room.entity.Word

@Dao
interface WordDao {

    @Query("SELECT * FROM b_word WHERE head LIKE  '' || :word || '%' ")
    fun getWordList(word:String): MutableList<Word>?

}
