package com.alvenia.toefl.tpo

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.BljgActivity
import com.alvenia.toefl.ui.page.CljActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GrammarTrainingTest {
    private val hint = "点击上方词组，然后在下方选择对应的语法成分"

    @Test
    fun parallelStructureIsCheckedStepByStep() {
        server.StubServer.start()
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), CljActivity::class.java))
        s.pause(300)
        assertTrue("共 1 句" in s.texts())
        s.click("并列结构")
        assertTrue(s.activity is BljgActivity)
        s.pause(300)
        s.click("Bees not only pollinate crops but also produce honey.")
        // A wrong pick shows its feedback and keeps the step.
        s.click("crops 和 honey")
        assertTrue("解析反馈" in s.texts())
        s.click("下一步")
        assertFalse(hint in s.texts())
        s.click("pollinate 和 produce")
        assertTrue("解析正确" in s.texts())
        s.click("下一步")
        assertTrue(hint in s.texts())
        // Each phrase takes its own grammar part; until all are matched the step stays.
        s.click("并列谓语二")
        s.click("下一步")
        assertTrue(hint in s.texts())
        s.click("主语"); s.click("并列谓语一"); s.click("并列谓语二")
        s.click("下一步")
        assertTrue("not only ... but also 连接两个并列谓语。" in s.texts())
        s.click("完成训练")
        assertTrue(s.activity is BljgActivity)
    }
}
