/*
 * Robolectric tests that drive the vocabulary screens through Screen. Each test opens activities
 * by intent or by tapping views, found by id ("#...") or by text. It pauses so the app's work can
 * finish, then asserts on the visible texts, the current activity, Room rows or what the server
 * routes recorded. learnBook and chooseBook put the signed-in account into a state that later
 * steps rely on: b1 learned, or b1 chosen as the plan's book. The meanings map lets a test pick
 * the right choice for whichever word happens to be shown.
 */
package com.alvenia.toefl.words

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.MyPdf2Activity
import com.alvenia.toefl.Screen
import com.alvenia.toefl.acct.Account
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.words.bean.WordsMainResp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.alvenia.toefl.ui.page.BookWordListActivity
import com.alvenia.toefl.ui.page.ChaCiActivity
import com.alvenia.toefl.ui.page.GreatActivity
import com.alvenia.toefl.ui.page.HuiGuViewActivity
import com.alvenia.toefl.ui.page.StudyPlanActivity
import com.alvenia.toefl.ui.page.VocabularyTestActivity
import com.alvenia.toefl.ui.page.WordsHomeActivity
import com.alvenia.toefl.ui.page.WordsListPreViewActivity
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.utils.MyCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.alvenia.toefl.ui.page.WordInfoActivity
import com.alvenia.toefl.ui.page.newbeici.BeiCiActivity
import com.alvenia.toefl.ui.page.newbeici.FuXiActivity
import com.alvenia.toefl.ui.page.newbeici.NewPinXieActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VocabJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric created
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in's words (stubs/server/data/vocab.json) and their meanings. */
    private val meanings = mapOf("abandon" to "放弃；抛弃", "benefit" to "益处；好处", "capable" to "有能力的",
        "decline" to "下降；拒绝", "evidence" to "证据", "fragile" to "易碎的；脆弱的", "garden" to "花园", "hesitate" to "犹豫")

    /**
     * The screen's current word is the first visible text that is a key of meanings. first throws
     * NoSuchElementException when no such word is shown, so a loop that lost its way fails here
     * instead of clicking nothing.
     */
    private fun shownWord(screen: Screen) = screen.texts().first { it in meanings }

    /** Learns book b1's words as the plan's learn entry opens it, choosing each word's meaning. */
    private fun learnBook(screen: Screen) {
        // b1 is passed as bookId, the same book the other tests count and review.
        screen.open(Intent(app, BeiCiActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(500)
        // The number of rounds is not fixed. The loop is capped at 40 and returns as soon as
        // another activity is on top, which the later test shows to be GreatActivity.
        repeat(40) {
            if (screen.activity !is BeiCiActivity) return
            // The meaning is tapped before 下一个, so each round answers the shown word correctly
            // before moving on.
            screen.click(meanings.getValue(shownWord(screen)))
            screen.click("下一个")
            screen.pause(200)
        }
    }

    /** Chooses the first book (b1) as the plan's book. */
    private fun chooseBook(screen: Screen) {
        screen.open(Intent(app, DictionarySelActivity::class.java))
        screen.pause(500)
        // Only the first row's title is tapped; no #tv_baocun save follows, unlike the home flow
        // in homeWordEntryChoosesABookSetsThePlanAndOpensTheVocabularyHome.
        screen.click("#tv_bookTitle")
        screen.pause(500)
    }

    @Test
    fun lookupListsTheOfflineDictionaryWordsThatBeginWithTheTypedText() {
        // This test does not go through Account.signedIn, so it starts the server itself before
        // launching the app.
        server.StubServer.start()
        val screen = Screen.launcher()
        screen.click("#ll_chaci")
        assertTrue(screen.activity is ChaCiActivity)
        // "boo" is a prefix of book and bookcase but not of borrow. Checking for the first two and
        // against the third shows the list matches the whole typed text, not just its first
        // letters.
        screen.type("#ed_search", "boo")
        screen.pause(500)
        val texts = screen.texts()
        // The texts are passed as the failure message, so a failed check prints what the screen
        // showed. The other assertions do the same.
        assertTrue(texts.toString(), texts.containsAll(listOf("book", "bookcase", "n. 书架")))
        assertEquals(false, texts.contains("borrow"))
    }

    @Test
    fun homeWordEntryChoosesABookSetsThePlanAndOpensTheVocabularyHome() {
        val screen = Account.signedIn()
        // The app is started through its launcher intent, as a user opening it would.
        screen.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        screen.click("#fg_bdc")
        screen.pause(500)
        screen.click("#tv_bookTitle")
        screen.pause(300)
        // #tv_baocun saves the book tapped just before as the plan's book, then returns to the
        // vocabulary home.
        screen.click("#tv_baocun")
        screen.pause(800)
        assertTrue(screen.texts().toString(), screen.activity is WordsHomeActivity && "托福核心词汇" in screen.texts())
        screen.click("查看计划")
        screen.pause(500)
        // "0/6" means none of b1's six words is learned yet. Those six are abandon to fragile, as
        // the review test's list shows; garden and hesitate only appear in the vocabulary test.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("托福核心词汇", "0/6")))
        screen.back()

        // Learning starts from the preview of today's words.
        screen.click("新学")
        screen.pause(500)
        // The preview lists today's words, starting with abandon.
        assertTrue(screen.texts().toString(), screen.activity is WordsListPreViewActivity && "abandon" in screen.texts())
        screen.click("开始学习")
        screen.pause(500)
        assertTrue(screen.activity is BeiCiActivity)
        screen.back()
        screen.pause(300)

        // Clock-in marks today and counts it.
        screen.click("去打卡")
        screen.pause(500)
        screen.click("#tv_clock_in")
        screen.pause(500)
        // Screen reports toasts as texts prefixed with "toast: ", so the toast and the day count
        // are checked together.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("toast: 打卡成功", "打卡 1天")))
    }

    @Test
    fun wordListCountsTheBookAndTheOldHomeKeepsItsReviewSetInRoom() {
        val screen = Account.signedIn()
        learnBook(screen)
        // After learnBook, the list screen for b1 counts all six words of the book.
        screen.open(Intent(app, WordsListNewActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(800)
        assertTrue(screen.texts().toString(), "全部 6 词" in screen.texts())

        // The old home's review (its book chosen first): the set is stored in Room, and a word marked
        // known there is saved.
        chooseBook(screen)
        // chooseBook must run first; the old home is opened only after a book is chosen.
        screen.open(Intent(app, WordsMainActivity::class.java))
        screen.pause(800)
        screen.click("#tvFuXi")
        screen.pause(800)
        assertTrue(screen.activity is ReviewWordsActivity)
        screen.click("认识")
        screen.pause(500)
        // The query runs on Dispatchers.IO so the DAO is not called from the Robolectric main
        // thread, which Room rejects unless main-thread queries are allowed.
        val stored = runBlocking(Dispatchers.IO) {
            // The rows are keyed by today's date in LocalDate's ISO form (yyyy-MM-dd) and by the
            // cached user id. !! fails the test if the DAO returns null.
            AppDatabase.mAppDatabase.mBReviewWordDao().getKonwWordEntityList(java.time.LocalDate.now().toString(), MyCacheUtil.userId, 1)!!
        }
        // Only the first review word was tapped 认识, so exactly abandon is stored.
        assertEquals(listOf("abandon"), stored.map { it.wordHead })

        // Its spelling and plan entries open their screens with what these read.
        screen.back()
        screen.click("#ll_ssp")
        screen.pause(500)
        // Spelling starts at the first of b1's six words, hence "1/6".
        assertTrue(screen.texts().toString(), screen.activity is NewPinXieActivity && "1/6" in screen.texts())
        screen.back()
        screen.click("#ll_sel_book")
        assertTrue(screen.activity is ModifyPlanActivityNew)
    }

    /** The chosen words go to the server, which makes a PDF of them; the PDF screen downloads and loads it. */
    @Test
    fun exportedWordListOpensAsAPdf() {
        val screen = Account.signedIn()
        screen.open(Intent(app, WordsListNewActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(800)
        // #icon_shu switches the list into selection mode; #ll_all_sel then selects every word
        // before the export.
        screen.click("#icon_shu")
        screen.click("#ll_all_sel")
        screen.click("#sh_pdf2")
        // The longer pause gives the server's PDF request and the download time to finish.
        screen.pause(1500)
        assertTrue(screen.activity is MyPdf2Activity)
        // The hidden progress bar is what shows that loading ended.
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.pb).visibility)
    }

    /** Words chosen in the wrong-word book leave it; the others stay, and the list is browsed again. */
    @Test
    fun wrongWordBookRemovesOnlyTheChosenWords() {
        val screen = Account.signedIn()
        runBlocking {
            // The two spelling results with status 0 are posted straight to the API, before the
            // screen opens. Ids 1 and 2 then appear as abandon and benefit in the wrong-word list.
            for (id in 1..2) ApiService.mService.savePinXie("""{"wordId":$id,"status":0}""".toRequestBody("application/json".toMediaType()))
        }
        screen.open(Intent(app, CcWordsListNewActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(800)
        // #icon_cc enters selection mode; only abandon is ticked before #sh_remove_cc.
        screen.click("#icon_cc")
        screen.click("abandon")
        screen.click("#sh_remove_cc")
        screen.pause(800)
        assertTrue(screen.texts().toString(), "benefit" in screen.texts() && "abandon" !in screen.texts())
        // The list is back to browsing: a word opens its detail.
        screen.click("benefit")
        assertTrue(screen.activity is WordInfoActivity)
    }

    /** A book's bar shows its learned words of all its words, e.g. 120 of 500. */
    @Test
    fun bookListBarShowsTheLearnedShareOfTheBook() {
        val screen = Account.signedIn()
        screen.open(Intent(app, DictionarySelActivity::class.java))
        screen.pause(500)
        val list = screen.activity.findViewById<RecyclerView>(R.id.rv_book)
        (list.adapter as DictionaryAdapter).setList(listOf(WordsMainResp("b9", "托福词汇", 0, "", 120, 0, 0, 0, 500, 500, "")))
        screen.pause(300)
        // As a percentage, 120 of 500 would be 24. A progress of 120 shows the bar takes the
        // learned count itself.
        assertEquals(120, list.getChildAt(0).findViewById<ProgressBar>(R.id.pb_accuracy).progress)
    }

    @Test
    fun bookWordListShowsThePlanBooksWordsByCategory() {
        val screen = Account.signedIn()
        chooseBook(screen)
        screen.open(Intent(app, BookWordListActivity::class.java))
        screen.pause(800)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("托福核心词汇", "第1单元", "abandon", "benefit")))
        screen.click("已掌握")
        screen.pause(500)
        // Under the 已掌握 filter abandon disappears, because it is not in that category for this
        // account.
        assertTrue(screen.texts().toString(), "abandon" !in screen.texts())
    }

    @Test
    fun todaysWordsFollowThePlansOrder() {
        val screen = Account.signedIn()
        chooseBook(screen)
        screen.open(Intent(app, StudyPlanActivity::class.java))
        screen.pause(500)
        // The plan's order is changed before the preview is opened, so the preview reads the new
        // setting.
        screen.click("背词顺序")
        screen.click("字母Z-A")
        screen.pause(500)
        screen.open(Intent(app, WordsListPreViewActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(500)
        // Sorted Z-A, b1's words run fragile, evidence, decline, capable, benefit, abandon.
        // Filtering on meanings keeps only word texts, and the first three are compared.
        assertEquals(listOf("fragile", "evidence", "decline"), screen.texts().filter { it in meanings }.take(3))
    }

    @Test
    fun wordErrorReportIsSentWithItsTypeAndKept() {
        val screen = Account.signedIn()
        // The word's name, book and id reach the screen as String extras.
        screen.open(Intent(app, ErrorCorrectionActivity::class.java).putExtra("wName", "capable").putExtra("bookId", "b1").putExtra("wId", "3"))
        screen.click("音标错误")
        // The description field is found by its hint text.
        screen.type("请描述单词的错误", "音标少了重音")
        screen.click("提交")
        screen.pause(500)
        // REPORTS keeps every report body as the server parsed it. The last one must carry the
        // chosen type, the typed text, the word and picture false, since no picture was attached.
        assertEquals(mapOf("text" to "音标少了重音", "typeStr" to "音标错误", "wordHead" to "capable", "wId" to "3", "picture" to false),
            server.VocabRoutes.REPORTS.last())
        // A sent report closes the screen.
        assertTrue(screen.activity.isFinishing)
    }

    @Test
    fun listenAlongListsTheChosenWords() {
        val screen = Account.signedIn()
        // wordIds "2,5" selects benefit and evidence, so abandon (id 1) must not be listed.
        screen.open(Intent(app, SuiShenTingActivity::class.java).putExtra("bookId", "b1").putExtra("wordIds", "2,5"))
        screen.pause(800)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("benefit", "益处；好处", "evidence")) && "abandon" !in screen.texts())

        // A word plays its sound and its meaning's, each from an address of its own.
        for (kind in listOf("us", "tran")) ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(server.StubServer.base() + "files/vocab/benefit-$kind.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        screen.click("benefit")
        screen.pause(300)
        // The check is only that this toast was not raised by the tap; both audio addresses were
        // registered just above.
        assertTrue(screen.texts().toString(), "toast: 音频上传中" !in screen.texts())
    }

    /** Two quick taps on 下一个 while the first is still being sent move on one word: none is skipped unseen. */
    @Test
    fun quickBrushTappedTwiceQuicklyShowsTheNextWord() {
        val screen = Account.signedIn()
        chooseBook(screen)
        // chooseBook runs first so the quick-brush screen has a plan book.
        screen.open(Intent(app, SuShuaActivity::class.java).putExtra("type", "1").putExtra("bookId", "b1").putExtra("pageSize", 10))
        screen.pause(500)
        // The 下一个 view is looked up directly so performClick can be called on it. The two calls in
        // the repeat run back to back in one main-thread turn, before any response to the first is
        // handled.
        val next = ArrayList<View>().also { screen.activity.window.decorView.findViewsWithText(it, "下一个", View.FIND_VIEWS_WITH_TEXT) }.first()
        repeat(2) { next.performClick() }
        screen.pause(500)
        // "2/6" with benefit shown means the double tap advanced exactly one word, from abandon to
        // benefit.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("2/6", "benefit")))
    }

    @Test
    fun learningAsksEachWordUntilItIsMasteredThenReviewGoesThroughTheLearnedWords() {
        val screen = Account.signedIn()
        learnBook(screen)
        // learnBook ends on GreatActivity once every word is done.
        assertTrue(screen.texts().toString(), screen.activity is GreatActivity && "Great!" in screen.texts())
        // Spelling after learning goes through the words learned.
        screen.click("开始拼写")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.activity is NewPinXieActivity && "1/6" in screen.texts())
        // The summary's 查看详情 lists the words just learned with their meanings.
        screen.open(Intent(app, HuiGuViewActivity::class.java))
        screen.pause(500)
        screen.click("完成")
        screen.pause(500)
        screen.click("查看详情")
        screen.pause(500)
        val shown = screen.texts().filter { it in meanings }
        // The shown words must be the start of meanings' keys in order; with three shown they must
        // be abandon, benefit, capable. Each meaning only has to end some text, since the text may
        // carry something before the meaning.
        assertTrue(screen.texts().toString(), screen.activity is WordsListPreViewActivity && "共 6 词" in screen.texts() &&
            shown.isNotEmpty() && shown == meanings.keys.take(shown.size) && shown.all { w -> screen.texts().any { it.endsWith(meanings.getValue(w)) } })

        screen.open(Intent(app, FuXiActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(500)
        val reviewed = mutableListOf<String>()
        // The six rounds cover all of b1's words. Only the first round taps 记错了; the others tap
        // 下一个.
        repeat(6) {
            reviewed += shownWord(screen)
            screen.click("查看答案")
            screen.click(if (it == 0) "记错了" else "下一个")
            screen.pause(200)
        }
        // Review follows the book's order, and the word marked 记错了 is not asked again within the
        // same session.
        assertEquals(listOf("abandon", "benefit", "capable", "decline", "evidence", "fragile"), reviewed)
        assertTrue(screen.activity is GreatActivity)
        // The word remembered wrongly is still to review.
        screen.open(Intent(app, FuXiActivity::class.java).putExtra("bookId", "b1"))
        screen.pause(500)
        // A new review session holds just abandon, the one word remembered wrongly, at "0/1".
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("abandon", "0/1")))
    }

    @Test
    fun wordDetailShowsTheMeaningAndExampleOfTheWord() {
        val screen = Account.signedIn()
        // Here the word id goes as an Int extra, unlike the String ids in the other tests.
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
        // The test asks eight questions, one per word in meanings, including garden and hesitate,
        // which are not in b1.
        repeat(8) { i ->
            val word = shownWord(screen)
            // Two wrong answers: benefit and garden get another word's meaning.
            val answer = if (word == "benefit" || word == "garden") {
                // For the two words answered wrongly, an option text of the form "A." to "D." is
                // chosen whose ending is not the word's own meaning.
                screen.texts().first { it.matches(Regex("[A-D]\\..*")) && !it.endsWith(meanings.getValue(word)) }
            } else meanings.getValue(word)
            screen.click(answer)
            screen.pause(600)
            // The eighth question (i == 7) is submitted; the earlier ones continue.
            screen.click(if (i == 7) "提交" else "继续")
            screen.pause(600)
        }
        screen.pause(500)
        // With six of eight answered correctly, the home shows 预估词汇量 6.
        assertTrue(screen.texts().toString(), screen.activity is VocabularyTestActivity && "预估词汇量 6" in screen.texts())
    }

    /** The last question left unanswered times out, submits the test and closes the answer screen. */
    @Test
    fun vocabularyTestWhoseLastQuestionTimesOutIsSubmitted() {
        val screen = Account.signedIn()
        screen.open(Intent(app, VocabularyTestActivity::class.java))
        screen.pause(300)
        screen.click("开始测试")
        screen.pause(500)
        // Only seven questions are answered; the eighth is left untouched.
        repeat(7) {
            screen.click(meanings.getValue(shownWord(screen)))
            screen.pause(600)
            screen.click("继续")
            screen.pause(600)
        }
        // Seventeen seconds of main-looper time are run at once, so the last question's timer
        // fires without real waiting.
        ShadowLooper.idleMainLooper(17, TimeUnit.SECONDS)
        screen.pause(1000)
        // The timeout leaves the estimate's value open, so only the label's prefix is checked.
        assertTrue(screen.texts().toString(), screen.activity is VocabularyTestActivity && screen.texts().any { it.startsWith("预估词汇量") })
    }
}
