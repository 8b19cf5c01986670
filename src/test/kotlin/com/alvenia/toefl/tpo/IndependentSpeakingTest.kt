package com.alvenia.toefl.tpo

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.DuLiKouYuFanDaActivity
import com.alvenia.toefl.ui.page.FanDaInfoActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IndependentSpeakingTest {
    @Test
    fun questionOfATypeOpensItsIdeasModelAnswersAndRecordings() {
        server.StubServer.start()
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), DuLiKouYuFanDaActivity::class.java))
        s.pause(300)
        assertTrue("二选一" in s.texts())
        s.click("Describe your hometown.")
        assertTrue(s.activity is FanDaInfoActivity)
        s.pause(300)
        s.click("优秀录音")
        s.pause(300)
        assertTrue("Lily" in s.texts())
    }
}
