/*
 * Checks the collection feature against the test server started by `server.StubServer`. The first
 * test collects tasks through `collectListen`, then opens the collection screen. The second test
 * reaches a collected task through the Mine tab and opens it for intensive listening. Both tests
 * drive pages through `Screen` and use `pause` to wait for asynchronous loads to land before
 * asserting on the visible texts.
 */
package com.alvenia.toefl.tpo

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.acct.Account
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity
import com.alvenia.toefl.ui.page.MyCollectionActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CollectionTest {
    @Test
    fun collectedTasksAreListedAndCollectingAgainRemovesThem() {
        server.StubServer.start()
        val service = RetrofitManager.getInstance().create()
        fun collect(id: Int) = runBlocking { service.collectListen("""{"id":$id,"type":1}""".toRequestBody("application/json".toMediaType())) }
        // Task 1004 is collected twice and 1003 once. Collecting again is expected to undo the
        // collection, so only 1003 ("Official 1 Conversation 1") should be listed, and 1004
        // ("Official 1 Lecture 1") should not.
        collect(1003); collect(1004); collect(1004)
        // The collection screen is launched only after all three calls have returned, because
        // `runBlocking` waits for each one. Its first load therefore already sees the final state.
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity::class.java))
        s.pause(300)
        assertTrue("Official 1 Conversation 1" in s.texts())
        assertEquals(false, "Official 1 Lecture 1" in s.texts())
    }

    /** After the Mine tab (which scales the density while shown), a collected task opens for intensive listening as collected. */
    @Test
    fun aCollectedTaskOpensFromTheMineTabForIntensiveListeningAsCollected() {
        val s = Account.signedInMine()
        // Task 1003 is collected before the Mine tab's collection entry is tapped, so its row is
        // there to click. This body carries no "type" field, unlike the one in the first test.
        runBlocking { RetrofitManager.getInstance().create().collectListen("""{"id":1003}""".toRequestBody("application/json".toMediaType())) }
        s.click("我的收藏")
        s.pause(300)
        s.click("Official 1 Conversation 1")
        s.pause(300)
        // The flag is read from the opened page's view model. `true` means the page learned that
        // the task is collected, rather than starting out as not collected.
        assertEquals(true, (s.activity as NewIntensiveListeningActivity).viewModel.collected.value)
    }
}
