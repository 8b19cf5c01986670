package com.alvenia.toefl.words

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.acct.Account
import com.alvenia.toefl.ui.page.ChaCiActivity
import com.alvenia.toefl.ui.page.GreatActivity
import com.alvenia.toefl.ui.page.VocabularyTestActivity
import com.alvenia.toefl.ui.page.WordsHomeActivity
import com.alvenia.toefl.ui.page.WordInfoActivity
import com.alvenia.toefl.ui.page.newbeici.BeiCiActivity
import com.alvenia.toefl.ui.page.newbeici.FuXiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VocabJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in's words (stubs/server/data/vocab.json) and their meanings. */
    private val meanings = mapOf("abandon" to "放弃；抛弃", "benefit" to "益处；好处", "capable" to "有能力的",
        "decline" to "下降；拒绝", "evidence" to "证据", "fragile" to "易碎的；脆弱的", "garden" to "花园", "hesitate" to "犹豫")

    private fun shownWord(screen: Screen) = screen.texts().first { it in meanings }

    /** Learns book b1's words as the plan's learn entry opens it, choosing each word's meaning. */
    private fun learnBook(screen: Screen) {
        screen.open(Intent(app, BeiCiActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(500)
        repeat(40) {
            if (screen.activity !is BeiCiActivity) return
            screen.click(meanings.getValue(shownWord(screen)))
            screen.click("下一个")
            screen.pause(200)
        }
    }

    @Test
    fun lookupListsTheOfflineDictionaryWordsThatBeginWithTheTypedText() {
        val screen = Screen(Intent(app, ChaCiActivity::class.java))
        screen.type("#ed_search", "boo")
        screen.pause(500)
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("book", "bookcase", "n. 书架")))
        assertEquals(false, texts.contains("borrow"))
    }

    @Test
    fun homeWordEntryChoosesABookSetsThePlanAndOpensTheVocabularyHome() {
        val screen = Account.signedIn()
        screen.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        screen.click("#fg_bdc")
        screen.pause(500)
        screen.click("#tv_bookTitle")
        screen.pause(300)
        screen.click("#tv_baocun")
        screen.pause(800)
        assertTrue(screen.texts().toString(), screen.activity is WordsHomeActivity && "托福核心词汇" in screen.texts())
        screen.click("查看计划")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("托福核心词汇", "0/6")))
    }

    @Test
    fun learningAsksEachWordUntilItIsMasteredThenReviewGoesThroughTheLearnedWords() {
        val screen = Account.signedIn()
        learnBook(screen)
        assertTrue(screen.texts().toString(), screen.activity is GreatActivity && "Great!" in screen.texts())

        screen.open(Intent(app, FuXiActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(500)
        val reviewed = mutableListOf<String>()
        repeat(6) {
            reviewed += shownWord(screen)
            screen.click("查看答案")
            screen.click("下一个")
            screen.pause(200)
        }
        assertEquals(listOf("abandon", "benefit", "capable", "decline", "evidence", "fragile"), reviewed)
        assertTrue(screen.activity is GreatActivity)
    }

    @Test
    fun wordDetailShowsTheMeaningAndExampleOfTheWord() {
        val screen = Account.signedIn()
        screen.open(Intent(app, WordInfoActivity::class.java).putExtra("wordId", 3))
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("capable", "She is capable of winning.")))
    }

    @Test
    fun vocabularyTestMarksTheAnswersAndTheHomeShowsTheEstimate() {
        val screen = Account.signedIn()
        screen.open(Intent(app, VocabularyTestActivity::class.java))
        screen.pause(300)
        assertTrue("还没有测试记录" in screen.texts())
        screen.click("开始测试")
        screen.pause(500)
        repeat(8) { i ->
            val word = shownWord(screen)
            // Two wrong answers: benefit and garden get another word's meaning.
            val answer = if (word == "benefit" || word == "garden") {
                screen.texts().first { it.matches(Regex("[A-D]\\..*")) && !it.endsWith(meanings.getValue(word)) }
            } else meanings.getValue(word)
            screen.click(answer)
            screen.pause(600)
            screen.click(if (i == 7) "提交" else "继续")
            screen.pause(600)
        }
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.activity is VocabularyTestActivity && "预估词汇量 6" in screen.texts())
    }
}
