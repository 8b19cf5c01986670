/*
 * Checks the app's two Room databases under Robolectric. AppDatabase stores answers per question
 * and progress per task. WordDataBase, the dictionary, looks up words by prefix. The last test
 * upgrades an AppDatabase file from schema version 1 to 2. Each test runs inside runBlocking on
 * Dispatchers.IO, so the DAO calls stay off the main thread, where Room refuses queries by
 * default.
 */
package com.alvenia.toefl.room

import androidx.room.Room
import androidx.room.migration.Migration
import com.alvenia.toefl.room.entity.BReviewEntity
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.room.entity.TrainingRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoomDatabasesTest {

    @Test
    fun answersAndProgressOfATaskAreStoredPerQuestion() = runBlocking(Dispatchers.IO) {
        val db = AppDatabase.mAppDatabase
        // The two answers share user, type, offical id and task and differ only in questionId.
        // Reading each back by questionId shows that q2's "C" is stored beside q1's "A" and does
        // not replace it.
        val answers = listOf("q1" to "A", "q2" to "C").map { (q, a) ->
            TrainingRecord().apply { userId = "u1"; type = "1"; officalId = "7"; taskId = "70"; questionId = q; answer = a; flag = 1 }
        }
        db.mTrainingRecordDao().insetAll(answers.toMutableList())
        assertEquals("C", db.mTrainingRecordDao().getTaskTrainingRecord("u1", "1", "7", "70", "q2")!!.answer)
        assertEquals("A", db.mTrainingRecordDao().getTaskTrainingRecord("u1", "1", "7", "70", "q1")!!.answer)

        val dao = db.mTrainingIndexRecordDao()
        // The progress row is first saved with qIndex 2. It is then read back, given
        // finishQuestion 1 and inserted again. The final lookup must carry both values, [2, 1].
        dao.insertOne(TrainingIndexRecord().apply { userId = "u1"; type = "1"; officalId = "7"; taskId = "70"; qIndex = 2 })
        val saved = dao.findTrainingIndexRecord("u1", "1", "7", "70")!!.apply { finishQuestion = 1 }
        dao.insertOne(saved)
        val found = dao.findTrainingIndexRecord("u1", "1", "7", "70")!!
        assertEquals(listOf(2, 1), listOf(found.qIndex, found.finishQuestion))
    }

    @Test
    fun offlineDictionaryFromTheAssetFindsWordsByPrefix() = runBlocking(Dispatchers.IO) {
        // The results are sorted before the compare, so the test does not depend on the order the
        // query returns.
        val heads = WordDataBase.mAppDatabase.wordDao().getWordList("abo")!!.map { it.head }
        assertEquals(listOf("about", "above"), heads.sorted())
    }

    @Test
    fun migrationFromVersion1AddsTheReviewTables() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        // Building with the current schema creates v1.db at version 2 with every table. Dropping
        // the two review tables and setting version 1 makes the file look like a version-1
        // database.
        val v2 = Room.databaseBuilder(context, AppDatabase::class.java, "v1.db").build()
        v2.openHelper.writableDatabase.apply {
            execSQL("DROP TABLE t_review_record")
            execSQL("DROP TABLE t_review_word")
            version = 1
        }
        // Closing releases the file, so the next builder opens it fresh and reads version 1 from
        // it.
        v2.close()
        // The app's Migration(1, 2), as AppDatabase's builder adds it.
        val migration = Class.forName("com.alvenia.toefl.room.AppDatabase\$Companion\$SingleInstance\$sin\$1")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as Migration
        // Opening with the migration runs it from version 1 to 2. The insert and lookup below
        // succeed only if it recreated the review table, and the version must then read 2.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "v1.db").addMigrations(migration).build()
        db.mBReviewDao().insertEntity(BReviewEntity("2024-01-02", "{}", "u1", "b1", "s1"))
        assertEquals("s1", db.mBReviewDao().getOneEntity("2024-01-02", "u1")!!.exta)
        assertEquals(2, db.openHelper.readableDatabase.version)
    }
}
