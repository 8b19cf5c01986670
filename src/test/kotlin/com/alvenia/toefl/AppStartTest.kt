/*
 * Launches the app from its launcher against the stub server without accepting consent, then
 * checks that the main screen with its bottom bar shows and that the consent prompt is handled
 * once.
 */
package com.alvenia.toefl

import com.alvenia.toefl.ui.page.MainActivity
import com.alvenia.toefl.utils.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensTheMainScreenAndAsksForThePrivacyConsentOnce() {
        server.StubServer.start()
        val screen = Screen.launcher(agree = false)
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.activity.findViewById<android.view.View>(R.id.rgBottom)!!.isShown)
        screen.click("同意")
        // Accepting stores "1" under uminit in the umeng preferences; the second launch then must
        // show no "同意", so the prompt appears only on first run.
        assertEquals("1", SharedPreferencesHelper(screen.activity, "umeng").getSharedPreference("uminit", ""))
        assertTrue(Screen.launcher(agree = false).texts().none { it == "同意" })
    }
}
