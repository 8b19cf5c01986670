/*
 * Checks the intensive-listening set list. One answer for task 1003 is submitted through
 * `saveListen`, and the set's progress is expected to count it. Opening another task is expected
 * to store it in Room as the set's last opened task. The list is read only after the submission
 * returns, so the progress reflects it.
 */
package com.alvenia.toefl.tpo

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.network.req.SaveListenReq
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.ui.page.JingTingInfoActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntensiveListeningListTest {
    @Test
    fun listeningSetsListTheirTasksAndTheOpenedTaskIsRemembered() {
        server.StubServer.start()
        // A submitted task counts in its set's progress.
        runBlocking { RetrofitManager.getInstance().create().saveListen(SaveListenReq(listOf(SaveAnswerBean("B", 1, "1301", 0, 1003)), "2")) }
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), JingTingInfoActivity::class.java))
        s.pause(500)
        // "学习进度: 1/2" reads as one of the set's two tasks done. That matches the single submission
        // above.
        assertTrue(s.texts().containsAll(listOf("Official 1", "学习进度: 1/2", "C2.Lecture 1")))
        s.click("C2.Lecture 1")
        s.pause(300)
        // The last opened listening task is kept in Room for the list's marker.
        var taskId: Int? = null
        // The DAO query runs on a separate thread and is joined. Room refuses queries on the main
        // thread unless that is allowed. The captured var is read only after `join`.
        kotlin.concurrent.thread { taskId = AppDatabase.mAppDatabase.mIndexRecordDao().findIndexRecord("2", Constant.userId)?.taskId }.join()
        // 1004 is the id of the task behind "C2.Lecture 1", the row tapped above.
        assertEquals(1004, taskId)
    }
}
