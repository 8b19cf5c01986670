package com.alvenia.toefl.words

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.ChaCiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VocabJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun lookupListsTheOfflineDictionaryWordsThatBeginWithTheTypedText() {
        val screen = Screen(Intent(app, ChaCiActivity::class.java))
        screen.type("#ed_search", "boo")
        screen.pause(500)
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("book", "bookcase", "n. 书架")))
        assertEquals(false, texts.contains("borrow"))
    }
}
