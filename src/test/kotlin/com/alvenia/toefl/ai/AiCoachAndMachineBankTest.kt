package com.alvenia.toefl.ai

import android.Manifest
import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.OralQuestionInfoActivity
import com.alvenia.toefl.ui.page.jijing.OralModelDetailActivity
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.page.jijing.WriteMachineClassicsActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiCoachAndMachineBankTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.StubServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @Test
    fun speakingMachineBankListOpensAQuestionWithItsModelAnswer() {
        val screen = Screen(Intent(app, OralModelDetailActivity::class.java))
        screen.click("2024年5月 口语机经 Set 1")
        assertTrue(screen.activity is OralQuestionInfoActivity)
        assertTrue(screen.texts().any { it.contains("Do you prefer studying in the library") })
        assertTrue(screen.texts().contains("1/2"))
    }

    @Test
    fun writingMachineBankAnswerIsSubmittedAndListed() {
        val screen = Screen(Intent(app, WriteMachineClassicsActivity::class.java))
        screen.click("2024年5月 Test 1 Task 2")
        assertTrue(screen.activity is WriteActivity)
        screen.click("去答题")
        screen.type("请在这里输入你的内容吧～", "Working from home saves a lot of time")
        screen.click("保存")
        assertTrue(screen.activity is WriteActivity)
        assertTrue(screen.texts().toString(), screen.texts().contains("Working from home saves a lot of time"))
    }

}
