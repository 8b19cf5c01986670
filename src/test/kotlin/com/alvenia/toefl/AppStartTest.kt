package com.alvenia.toefl

import com.alvenia.toefl.ui.page.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensTheMainScreenWithItsTabs() {
        server.StubServer.start()
        val screen = Screen.launcher()
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.activity.findViewById<android.view.View>(R.id.rgBottom)!!.isShown)
    }
}
