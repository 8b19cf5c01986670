/*
 * Robolectric tests for the practice sections (reading, listening, writing, speaking), the
 * wrong-question book and word lookup. XlxPractice signs in with a new phone before every test. It
 * also supplies the helpers: list opens a section's list, waitFor polls the visible texts, nodes
 * walks the Compose semantics trees, and score reads a marked result. Tests tap sets and answers
 * by their text. They then check the activity reached, the score on the explanation screen,
 * MyCacheUtil values or the records kept by server.XlxRoutes. Several tests change the server's
 * state, such as submissions, wrong-question entries or a replaced route, and then rely on it
 * within the same test.
 */
package com.alvenia.toefl.xlx

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.alvenia.toefl.Screen
import com.alvenia.toefl.acct.Account
import com.alvenia.toefl.bean.xlx.jx.AnswerResult
import com.alvenia.toefl.ui.page.KouJxActivity
import com.alvenia.toefl.ui.page.XlxFillBlankJxActivity
import com.alvenia.toefl.ui.page.XlxListActivity
import com.alvenia.toefl.ui.page.XlxListeningActivity
import com.alvenia.toefl.ui.page.XlxListeningDetailActivity
import com.alvenia.toefl.ui.page.XlxReadingJxActivity
import com.alvenia.toefl.ui.page.XlxReadingYdActivity
import com.alvenia.toefl.ui.page.XlxRecordListActivity
import com.alvenia.toefl.ui.page.XlxWrongQuestionsActivity
import com.alvenia.toefl.ui.page.XzEmailXueSuJxActivity
import com.alvenia.toefl.ui.page.ZjzJxActivity
import com.alvenia.toefl.utils.MyCacheUtil
import com.blankj.utilcode.util.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.alvenia.toefl.bean.xlx.MyRow
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper

/** The new-format practice jobs, each from its section's list as HomeFragment_new.goList opens it. */
/** The practice screens' helpers; the tests stand in three classes, each run in a JVM of its own (Robolectric's clocks carry over between the tests of one class).*/
abstract class XlxPractice {
    /**
     * It is set in signIn before each test. wrongQuestionBookFiltersMarksAndRedoes reads it to
     * find the account's records in server.XlxRoutes.BOOKS, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var phone: String

    @Before
    fun signIn() {
        // A phone from Account.newPhone is used for each test, and the server keys this user's
        // books by it.
        phone = Account.newPhone()
        Account.signedIn(phone)
    }

    /**
     * The Screen is returned only after the first set's title has appeared, or after waitFor gives
     * up.
     */
    protected fun list(typeCode: String, firstSet: String) = Screen(
        Intent(RuntimeEnvironment.getApplication(), XlxListActivity::class.java).putExtra("typeCode", typeCode)
    ).also { waitFor(it, firstSet) }

    /** Lets the app run until it shows text: the server stand-in answers on its own threads. */
    protected fun waitFor(screen: Screen, text: String) {
        // The deadline uses wall-clock time, because the server answers on other threads that
        // looper idling alone does not advance.
        val end = System.currentTimeMillis() + 15_000
        // On timeout the loop simply ends, leaving the next click or assertion to fail.
        while (screen.texts().none { it.contains(text) } && System.currentTimeMillis() < end) screen.idle(200)
    }

    /**
     * This returns the view and all its descendants, parent before children, by recursing into
     * every ViewGroup.
     */
    protected fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf()

    /**
     * The roots are the activity's decor view plus each dialog still showing. Only ViewRootForTest
     * views (Compose hosts) are kept. generateSequence then replaces each level with all its
     * children and stops when a level is empty (ifEmpty returns null). Flattening gives the
     * unmerged nodes level by level, so each Text node appears on its own.
     */
    protected fun nodes(screen: Screen): List<SemanticsNode> =
        (listOf(screen.activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }

    /**
     * A node's Text entries are joined into one string; nodes without text give "".
     */
    protected fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

    /** Taps a set of the list once its row shows (the list loads from the server stand-in). */
    protected fun tapItem(screen: Screen, label: String) {
        waitFor(screen, label)
        screen.click(label)
    }

    protected fun longClick(screen: Screen, label: String) {
        // The match is exact. The long-click action is invoked directly, and it throws if no node
        // has the label or the node has no action.
        nodes(screen).first { text(it) == label }.config[SemanticsActions.OnLongClick].action!!.invoke()
        screen.pause(600)
    }

    /** The answer marked on an explanation screen, such as "1/2". */
    protected fun score(screen: Screen): String {
        val t = screen.texts()
        // The score is the two texts that follow "答对: ": "1" and "/2" give "1/2". If the label is
        // absent, indexOf returns -1 and the first two texts are read instead, so tests call
        // waitFor(screen, "答对") first.
        return t[t.indexOf("答对: ") + 1] + t[t.indexOf("答对: ") + 2]
    }

    /** The media player stand-in plays these urls of the server's data (a second each); others fail to load. */
    protected fun playable(vararg names: String) = names.forEach {
        // Each URL is registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.StubServer.base() + "files/xlx/$it.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
    }

}

@RunWith(RobolectricTestRunner::class)
class XlxPracticeTest : XlxPractice() {
    @Test
    fun practiceListMarksTheLastSetAndListsTheHistory() {
        val screen = Screen.launcher()
        screen.click("#xlx_reading")
        // #xlx_reading opens the reading list on its default tab, whose first set is Daily Life 1.
        waitFor(screen, "Daily Life 1")
        assertTrue(screen.activity is XlxListActivity)
        assertTrue(screen.texts().containsAll(listOf("日常生活阅读", "学术文章阅读", "填词题", "高频")))
        screen.click("学术文章阅读")
        waitFor(screen, "Academic Passage 1")
        tapItem(screen, "Academic Passage 1")
        assertTrue(screen.activity is XlxReadingYdActivity)
        // Opening the set stores "102" under xlx_academic before any answer is given. After
        // submitting, the list is checked for 上次练到.
        assertEquals("102", MyCacheUtil.getStringValueByDafualStr("xlx_academic", ""))
        waitFor(screen, "Polyps")
        screen.click("Polyps")
        screen.click("下一题")
        screen.click("Warmer water")
        screen.click("提交答案")
        // Both answers are right, so the list row shows 2/2.
        waitFor(screen, "答对:2/2")
        assertTrue(screen.texts().contains("上次练到"))
        screen.click("练习记录")
        waitFor(screen, "正确 2/2")
        assertTrue(screen.activity is XlxRecordListActivity)
        screen.click("Academic Passage 1")
        waitFor(screen, "答对")
        assertTrue(screen.activity is XlxReadingJxActivity)
        // The record list opens the same set's explanation with the same 2/2.
        assertEquals("2/2", score(screen))
    }

    @Test
    fun historyPagerOfOneSetListsOnlyThatSet() {
        // Two listening submissions are made for sets 201 and 202, so the pager has a set to leave
        // out.
        runBlocking { listOf(201, 202).forEach { RetrofitManager.getInstance().create().testSubmit(TestSubmitReq(1, listOf(), it, 5, "listening")) } }
        // The history pager is refreshed for set 201 before it is read.
        val vm = XlxViewModel().apply { refreshHistoryPager("listening", 201) }
        // Page events are ignored; the presenter exists only to collect the pages and expose
        // snapshot().
        val rows = object : PagingDataPresenter<MyRow>() { override suspend fun presentPagingDataEvent(event: PagingDataEvent<MyRow>) {} }
        // MainScope runs the collection on the main looper, which only advances when the test
        // idles it.
        val job = MainScope().launch { rows.collectFrom(vm.getHistoryPager("listening")!!.first()) }
        // About a second of idling in 20 ms steps lets the network reply arrive and the
        // main-thread collection take it in.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // The collecting coroutine is cancelled so it does not outlive the test.
        job.cancel()
        // Only set 201 is listed, though 202 was submitted too.
        assertEquals(listOf(201), rows.snapshot().items.map { it.setId })
    }

    @Test
    fun readingPassageIsMarkedAndExplained() {
        val screen = list("reading", "Daily Life 1")
        tapItem(screen, "Daily Life 1")
        waitFor(screen, "For repairs")
        // For repairs is right and Sunday wrong, which gives the 1/2 below.
        screen.click("For repairs")
        screen.click("下一题")
        screen.click("Sunday")
        screen.click("提交答案")
        waitFor(screen, "答对:1/2")
        // Tapping the finished set again offers 查看详情 for its explanation.
        tapItem(screen, "Daily Life 1")
        screen.click("查看详情")
        waitFor(screen, "答对")
        assertTrue(screen.activity is XlxReadingJxActivity)
        assertEquals("1/2", score(screen))
        // The explanation text names Monday, the answer the resume test picks.
        assertTrue(screen.texts().contains("Monday, as the last sentence says."))
    }

    @Test
    fun readingLeftMidwayIsListedUnfinishedAndResumed() {
        val screen = list("reading", "Daily Life 1")
        tapItem(screen, "Daily Life 1")
        waitFor(screen, "For repairs")
        screen.click("For repairs")
        screen.back()
        // Leaving through the confirm dialog keeps the answer given so far.
        screen.click("确认退出")
        // One of the set's two questions has an answer.
        waitFor(screen, "已答:1/2")
        assertTrue(screen.activity is XlxListActivity)
        screen.click("Daily Life 1")
        // 继续答题 reopens the set at the unanswered question, so only Monday is tapped next.
        screen.click("继续答题")
        waitFor(screen, "Monday")
        screen.click("Monday")
        screen.click("提交答案")
        waitFor(screen, "答对:2/2")
        // 2/2 shows that the answer given before leaving was kept and counted.
        assertTrue(screen.texts().contains("答对:2/2"))
    }

    @Test
    fun completeTheWordsMarksEachBlank() {
        val screen = list("reading", "Daily Life 1")
        screen.click("填词题")
        tapItem(screen, "Complete the Words 1")
        // The letter cells are found as nodes with a SetText action. They are looked up again
        // after every entry, because the tree changes as each letter is idled in. Each cell takes
        // one character of "dento".
        waitFor(screen, "garden")
        // The blanks' letter cells in order: "dent" completes the first word, "o" starts the second wrongly.
        val cells = { nodes(screen).filter { SemanticsActions.SetText in it.config } }
        "dento".forEachIndexed { i, c -> cells()[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(c.toString())); screen.idle() }
        screen.click("提交答案")
        waitFor(screen, "答对")
        assertTrue(screen.activity is XlxFillBlankJxActivity)
        // "dent" fills the first word correctly and "o" gets the second wrong: 1/2.
        assertEquals("1/2", score(screen))
    }

    @Test
    fun listeningPlaysThenMarksAndShowsTheTranscript() {
        // These names are the listening item's ids, 2011 and its question 20111. Without them, the
        // media player fails to load the audio.
        playable("2011", "20111")
        val screen = list("listening", "Conversation 1")
        tapItem(screen, "Conversation 1")
        waitFor(screen, "Nine")
        screen.click("Nine")
        screen.click("提交答案")
        waitFor(screen, "答对")
        assertTrue(screen.activity is XlxListeningDetailActivity)
        assertEquals("1/1", score(screen))
        assertTrue(screen.texts().contains("Woman: Is the gym open today? Man: Yes, until nine tonight."))
    }

    @Test
    fun listeningLeftWhileTheServerFailsOnceClosesOnTheNextTry() {
        playable("2011", "20111")
        // The current handler is kept so the replacement can pass calls on to it, and so it can be
        // put back.
        val submit = server.StubServer.handler("POST app/user/test/submit")!!
        var calls = 0
        // Only the first submit gets a 500 error; calls is captured by the lambda, and every later
        // call goes to the kept handler.
        server.StubServer.route("POST app/user/test/submit") { c -> if (calls++ == 0) server.StubServer.fail(500, "服务繁忙") else submit.handle(c) }
        try {
            val screen = list("listening", "Conversation 1")
            tapItem(screen, "Conversation 1")
            waitFor(screen, "Nine")
            screen.click("Nine")
            // The first leave attempt meets the failing submit, and the second closes the screen.
            repeat(2) { screen.back(); screen.click("确认退出"); screen.pause(400) }
            assertTrue(screen.activity is XlxListActivity)
        } finally {
            // The kept handler is put back even if an assertion failed, so later tests in this
            // class see the normal route.
            server.StubServer.route("POST app/user/test/submit", submit)
        }
    }

    @Test
    fun listeningRedoneWithoutAnAnswerTimeShowsNoExpiredTime() {
        // userAnswer is an empty array and no answer time is given.
        val wrapper = """{"questionId":2011,"questionType":"dialogue","category":"listening","userAnswer":"[]","detail":{"questionTitle":"Listen to a conversation",
            "questions":[{"questionId":20111,"questionContent":"Until when is the gym open?","options":[{"optionTag":"A","optionContent":"Seven","sortOrder":1,"isCorrect":"0"}]}]}}"""
        // fromError "1" and beanJson open the listening screen the way a wrong-question redo
        // passes its item.
        val screen = Screen(Intent(RuntimeEnvironment.getApplication(), XlxListeningActivity::class.java)
            .putExtra("fromError", "1").putExtra("beanJson", wrapper))
        screen.pause(400)
        // Without an answer time, no expiry notice may show.
        assertTrue("Listen to a conversation" in screen.texts() && "The answer time has expired" !in screen.texts())
    }

    @Test
    fun writingBuildsASentenceAndAnEmail() {
        val screen = list("writing", "Build a Sentence 1")
        tapItem(screen, "Build a Sentence 1")
        waitFor(screen, "grandparents")
        // The words are tapped in sentence order.
        listOf("I", "visited", "my", "grandparents").forEach { screen.click(it) }
        screen.click("提交答案")
        waitFor(screen, "答题详情")
        assertTrue(screen.activity is ZjzJxActivity)
        // The details show both the tapped words, joined by ", ", and the finished sentence.
        assertTrue(screen.texts().containsAll(listOf("I, visited, my, grandparents", "I visited my grandparents")))
        screen.back()
        screen.click("写邮件")
        waitFor(screen, "Write an Email 1")
        tapItem(screen, "Write an Email 1")
        waitFor(screen, "去答题")
        screen.click("去答题")
        // The answer field is found by its hint text.
        screen.type("请在这里输入你的作答吧～", "Dear Professor, could you send me the notes?")
        screen.click("提交")
        waitFor(screen, "Dear Professor")
        assertTrue(screen.activity is XzEmailXueSuJxActivity)
    }

    /** A blank's answer that comes as the usual JSON array shows as its text on the sentence's answer page. */
    @Test
    fun sentenceBlankAnsweredAsJsonShowsTheAnswerText() {
        val result = GsonUtils.fromJson("""{"blankResults":[{"blankIndex":1,"correct":true,"userAnswer":"[{\"answer\":\"visited\"}]"}]}""", AnswerResult::class.java)
        // userAnswer is a JSON array held inside a string. The method takes its answer out and
        // wraps it in the colour it uses for a correct blank.
        assertEquals("<font color=\"#10CB7D\">visited</font>", result.buildBlankResultsHtml())
    }

    @Test
    fun sentenceLeftMidwayIsListedUnfinishedAndResumed() {
        val screen = list("writing", "Build a Sentence 1")
        tapItem(screen, "Build a Sentence 1")
        waitFor(screen, "grandparents")
        // Two of the sentence's four words are tapped before leaving.
        listOf("I", "visited").forEach { screen.click(it) }
        screen.back()
        screen.click("确认退出")
        // The row counts the two taps as answered, hence 已答:2/4.
        waitFor(screen, "已答:2/4")
        assertTrue(screen.activity is XlxListActivity)
        screen.click("Build a Sentence 1")
        screen.click("继续答题")
        waitFor(screen, "grandparents")
        listOf("my", "grandparents").forEach { screen.click(it) }
        screen.click("提交答案")
        waitFor(screen, "答题详情")
        assertTrue(screen.texts().contains("I, visited, my, grandparents"))
    }

}

@RunWith(RobolectricTestRunner::class)
class XlxPracticeBookTest : XlxPractice() {
    @Test
    fun speakingRecordsUploadsAndIsExplained() {
        // The permission is granted up front so recording starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // These are the interview item's audio names, 4021 and 40211, the same number used in the
        // recording's file name.
        playable("4021", "40211")
        val screen = list("speaking", "Listen and Repeat 1")
        screen.click("模拟面试")
        waitFor(screen, "Interview 1")
        tapItem(screen, "Interview 1")
        waitFor(screen, "完成作答")
        // The microphone stand-in records nothing: the recording is put where the recorder writes.
        File(RuntimeEnvironment.getApplication().cacheDir, "record/xlx_kouyu_40211.mp3").writeBytes(ByteArray(64) { it.toByte() })
        screen.click("完成作答")
        waitFor(screen, "提交答案")
        screen.click("提交答案")
        // The one interview question counts as answered.
        waitFor(screen, "已答:1/1")
        tapItem(screen, "Interview 1")
        screen.click("查看详情")
        waitFor(screen, "Name a place")
        assertTrue(screen.activity is KouJxActivity)
    }

    @Test
    fun wrongQuestionBookFiltersMarksAndRedoes() {
        val screen = list("reading", "Daily Life 1")
        tapItem(screen, "Daily Life 1")
        waitFor(screen, "For a holiday")
        // For a holiday is wrong and the second question is skipped, giving 0/2.
        screen.click("For a holiday")
        screen.click("下一题")
        // Submitting with the second question unanswered still marks the set.
        screen.click("提交答案")
        waitFor(screen, "答对:0/2")
        screen.open(Intent(RuntimeEnvironment.getApplication(), XlxWrongQuestionsActivity::class.java))
        screen.click("阅读")
        waitFor(screen, "Library notice")
        // Both questions were missed, yet the category shows (1), so the wrong-question book
        // counts the passage as one item.
        assertTrue(screen.texts().contains("日常生活阅读 (1)"))
        screen.click("Library notice")
        // 掌握进度: none of the item's two questions right yet.
        assertTrue(screen.texts().containsAll(listOf("0", "/2")))
        screen.click("标记为已掌握")
        screen.pause(400)
        // Mastery is checked on the server's own record for this phone's wrong-question item, not
        // on the screen.
        assertTrue(server.XlxRoutes.BOOKS[phone]!!.wrong[1011]!!.get("isMastered").asBoolean)
        screen.click("查看解析")
        waitFor(screen, "答对")
        assertTrue(screen.activity is XlxReadingJxActivity)
        assertEquals("0/2", score(screen))
    }

    @Test
    fun speakingLeftByTheBackKeyKeepsTheRecordedAnswer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        playable("4021", "40211")
        val screen = list("speaking", "Listen and Repeat 1")
        screen.click("模拟面试")
        tapItem(screen, "Interview 1")
        waitFor(screen, "完成作答")
        // As in the test above, a recording file is written where the recorder would have put it.
        File(RuntimeEnvironment.getApplication().cacheDir, "record/xlx_kouyu_40211.mp3").writeBytes(ByteArray(64) { it.toByte() })
        screen.click("完成作答")
        waitFor(screen, "提交答案")
        // Leaving after 完成作答, before submitting, is the case checked here.
        screen.back()
        screen.click("确认退出")
        // The recorded answer still counts after the back key.
        waitFor(screen, "已答:1/1")
        assertTrue(screen.texts().contains("已答:1/1"))
    }
}

@RunWith(RobolectricTestRunner::class)
class XlxWordLookupTest : XlxPractice() {
    /** Whether the server stand-in has the word in the signed-in user's new-word book. */
    private fun inNewWordBook(word: String): Boolean {
        // The request goes straight to the server with the app's cached token, without going
        // through the app's screens.
        val request = okhttp3.Request.Builder().url(server.StubServer.base() + "app/word/findByWord?word=$word")
            .header("Authorization", MyCacheUtil.token).build()
        // The raw JSON is searched for the flag value 1. use closes the response; !! fails if
        // there is no body.
        okhttp3.OkHttpClient().newCall(request).execute().use { return it.body!!.string().contains("\"isAddVocabulary\":1") }
    }

    @Test
    fun wordLookedUpGoesIntoAndOutOfTheNewWordBook() {
        val screen = list("reading", "Daily Life 1")
        screen.click("填词题")
        tapItem(screen, "Complete the Words 1")
        waitFor(screen, "garden")
        // The match is exact, including the trailing space the word's text node carries.
        longClick(screen, "garden ")
        waitFor(screen, "n. 花园")
        assertTrue(screen.texts().contains("We sat in the garden."))
        // The sheet's one control without a word: the new-word book icon.
        val icon = {
            views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ViewRootForTest>()
                .flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }
                .first { SemanticsActions.OnClick in it.config && text(it).isEmpty() && SemanticsProperties.ContentDescription !in it.config }
        }
        // The icon node is found again for each tap, because the sheet's tree can change after the
        // first toggle. The first tap adds the word to the new-word book and the second removes
        // it.
        icon().config[SemanticsActions.OnClick].action!!.invoke()
        screen.pause(400)
        assertTrue(inNewWordBook("garden"))
        // A second tap on the same icon takes the word back out.
        icon().config[SemanticsActions.OnClick].action!!.invoke()
        screen.pause(400)
        assertTrue(!inNewWordBook("garden"))
    }
}
