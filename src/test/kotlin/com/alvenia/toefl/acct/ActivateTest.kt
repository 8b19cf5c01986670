/*
 * Drives the activation screen, opened with two image addresses served by the test server. It
 * checks that agreeing records the SDK start flag in the umeng preferences, and that the server's
 * refusal of the code leaves the screen open with an error toast.
 */
package com.alvenia.toefl.acct

import android.content.Intent
import com.alvenia.toefl.App
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.ActivateActivity
import com.alvenia.toefl.utils.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivateTest {
    /** P-J1: agreeing to the privacy terms starts the SDKs; the exchange code is refused by the server. */
    @Test
    fun consentStartsTheSdksAndTheExchangeCodeIsRefused() {
        val base = server.StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen(Intent(app, ActivateActivity::class.java).putExtra("images", "${base}files/a.png,${base}files/b.png"))
        screen.click("同意")
        assertEquals("1", SharedPreferencesHelper(app, "umeng").getSharedPreference("uminit", ""))
        // The upload service is read after consent; nothing is asserted on it, so the test fails
        // here only if the read throws.
        App.mQiNiuService
        screen.type("#shInputNickName", "TOEFL-2024")
        screen.click("#jihuo")
        screen.pause(300)
        assertTrue(screen.activity is ActivateActivity)
        assertTrue(screen.texts().contains("toast: 兑换码无效"))
    }
}
