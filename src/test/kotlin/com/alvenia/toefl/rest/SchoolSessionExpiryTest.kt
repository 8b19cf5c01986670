package com.alvenia.toefl.rest

import androidx.activity.ComponentActivity
import com.selrivia.phone.tuicore.UserBean
import com.tencent.liteav.demo.player.TFVideoSdkUtil
import com.tencent.liteav.demo.player.view.InitCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import com.alvenia.toefl.Screen
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchoolSessionExpiryTest {
    /** The course API refuses a stale sign-in with 100068; the module's client then signs the viewer out of the live room's IM. */
    @Test
    fun courseApiRefusingTheSignInLogsTheViewerOut() {
        server.StubServer.start()
        UserBean.getInstance().token = "stu-earlier"
        val screen = Screen(Intent(RuntimeEnvironment.getApplication(), ComponentActivity::class.java))
        var refused = 0
        TFVideoSdkUtil.getInstance().initUserInfo(screen.activity, "stu-stale", object : InitCallback {
            override fun onSuccess(jsData: String) {}
            override fun onFailure(code: Int, msg: String) { refused = code }
        })
        screen.pause(1000)
        assertEquals(100068, refused)
        // Nothing signed in to the IM, so its logout fails and the session stays.
        assertTrue(screen.texts().toString(), "toast: logout fail: 6013=sdk not init" in screen.texts())
        assertEquals("stu-earlier", UserBean.getInstance().token)
    }
}
