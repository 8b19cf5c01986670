/*
 * Covers the real-test lists of listening and reading. Tests reach them from the launcher or start
 * `SpokenActivity` directly, then run through downloads into the cache directory, opening a
 * downloaded task, and the continue/redo dialog. That dialog is driven by a `TrainingIndexRecord`
 * inserted straight into Room, with the last topic remembered per type. Room calls go through
 * `io`, and the records are keyed by user id, type ("1" reading, "2" listening), set id and task
 * id.
 */
package com.alvenia.toefl.tpo

import com.alvenia.toefl.App
import com.alvenia.toefl.Screen
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.ui.page.SpokenActivity
import android.content.Intent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealTestListsTest {
    /**
     * Blocks the test thread while the query runs on `Dispatchers.IO`, because Room rejects
     * queries on the main thread by default. The query's result is returned to the caller.
     */
    private fun <T> io(query: () -> T) = runBlocking(Dispatchers.IO) { query() }

    /**
     * Starts the server, then taps into the practice tab and the listening entry from the
     * launcher. The returned screen shows the listening sets.
     */
    private fun listening(): Screen {
        server.StubServer.start()
        val s = Screen.launcher()
        s.click("练习")
        s.click("#tvhearing")
        s.pause(300)
        return s
    }

    @Test
    fun orderListDownloadsATaskThenOpensItAndOffersRedoOfUnfinishedWork() {
        val s = listening()
        assertTrue("Official 1" in s.texts())
        // The download is expected under `cacheDirPath` as `listening/<set name>/<task id>`, here
        // "Official 1" and 1003.
        val dir = File(App.instance.cacheDirPath, "listening/Official 1/1003")
        s.click("C1.Conversation 1")
        // The first tap only downloads. 1500 ms gives the audio and JSON time to be written.
        s.pause(1500)
        // The saved audio must be byte-for-byte the length of the server's one-second tone.
        assertEquals(server.StubServer.tone(1.0).size.toLong(), File(dir, "audio.mp3").length())
        assertTrue(File(dir, "resp.json").readText().contains("\"id\":1003"))
        // With the files in place, the same row now opens the answering page instead of
        // downloading.
        s.click("C1.Conversation 1")
        assertEquals("GoListeningAnswerQuestionActivity", s.activity.javaClass.simpleName)
        s.back()
        // Unfinished progress: the continue dialog; redo deletes it and opens the task afresh.
        val dao = AppDatabase.mAppDatabase.mTrainingIndexRecordDao()
        // A record with `qIndex` 2 for this user, type "2", set "1" and task "1003" marks the task
        // as unfinished. The next tap then shows the continue/redo dialog.
        io { dao.insertOne(TrainingIndexRecord().apply { userId = Constant.userId; type = "2"; officalId = "1"; taskId = "1003"; qIndex = 2 }) }
        s.click("C1.Conversation 1")
        s.click("#tv_redo")
        s.pause(300)
        // Redo must delete that record, so the same lookup now returns null.
        assertEquals(null, io { dao.findTrainingIndexRecord(Constant.userId, "2", "1", "1003") })
        assertEquals("GoListeningAnswerQuestionActivity", s.activity.javaClass.simpleName)
    }

    @Test
    fun topicOpensItsTasksAndIsMarkedAsTheLastTopic() {
        val s = listening()
        s.click("#tvSpokenTopics")
        s.pause(300)
        assertTrue("校园生活" in s.texts())
        s.click("地质学")
        s.pause(300)
        assertEquals("TopicInfoActivity", s.activity.javaClass.simpleName)
        assertTrue("C2.Lecture 1" in s.texts())
        // The record of the last topic for type "2" must hold id 11, the value stored after
        // tapping "地质学".
        assertEquals(11, io { AppDatabase.mAppDatabase.mTopicIndexRecordDao().findTopicIndexRecord("2", Constant.userId) }!!.id)
    }

    @Test
    fun readingTaskOfATopicDownloadsThenResumesAtTheSavedQuestion() {
        server.StubServer.start()
        // Extra "type" "1" opens the reading lists instead of listening.
        val s = Screen(Intent(App.instance, SpokenActivity::class.java).putExtra("type", "1"))
        s.click("#tvSpokenTopics")
        s.click("地质学")
        s.click("01.Passage 1")
        // The first tap downloads reading task 1001. The record is inserted only after that, so
        // the next tap finds both the files and the record.
        s.pause(1000)
        io { AppDatabase.mAppDatabase.mTrainingIndexRecordDao().insertOne(TrainingIndexRecord().apply { userId = Constant.userId; type = "1"; officalId = "1"; taskId = "1001"; qIndex = 2 }) }
        s.click("01.Passage 1")
        s.click("#tv_continue_to")
        s.pause(300)
        assertEquals("ReadingActivity", s.activity.javaClass.simpleName)
        // The saved `qIndex` 2 is passed on as "currentIndex", so reading resumes at that
        // question.
        assertEquals(2, s.activity.intent.getIntExtra("currentIndex", -1))
    }
}
