package com.alvenia.toefl.mock

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.Screen
import com.alvenia.toefl.service.MusicService
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity
import com.alvenia.toefl.ui.jt.NewIntensiveListeningListActivity
import com.alvenia.toefl.ui.page.eval.AssessmentAbilityActivity
import com.alvenia.toefl.ui.page.eval.EvaluaReportCardActivity
import com.alvenia.toefl.ui.page.eval.EvaluationCardActivity
import com.alvenia.toefl.ui.page.eval.EvaluationResultActivity
import com.alvenia.toefl.ui.page.mnks.AnalysisActivity
import com.alvenia.toefl.ui.page.mnks.AnalysisAdapterbak
import com.alvenia.toefl.ui.page.mnks.AnalysisAdapterd
import com.alvenia.toefl.ui.page.mnks.bean.AnalysisBean
import com.alvenia.toefl.ui.page.mnks.bean.KouYuQuestion
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.ui.page.mnks.MListenActivity
import com.alvenia.toefl.ui.page.mnks.MReadActivity
import com.alvenia.toefl.ui.page.mnks.MnksResultActivity
import com.alvenia.toefl.ui.page.mnks.MnksStartActivity
import com.alvenia.toefl.ui.page.mnks.MnksTestListActivity
import com.alvenia.toefl.ui.page.mnks.XieZuoKaoShiChuShiYeActivity
import com.alvenia.toefl.ui.typetest.EvalResultActivity
import com.alvenia.toefl.ui.typetest.EvalStartActivity
import com.alvenia.toefl.ui.typetest.EvalTestListActivity
import com.alvenia.toefl.ui.typetest.TypingTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [com.alvenia.toefl.PhoneRecorder::class])
class MockJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.StubServer.start()
    }

    /** The level test's page showing now (its pager keeps the neighbours too). */
    private fun Screen.page(): View {
        val a = activity as EvalStartActivity
        return a.fgs[a.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpQuestion).currentItem].requireView()
    }

    private fun Screen.tap(view: View) {
        view.performClick()
        idle()
    }

    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Picks the option showing text on the current page, scrolling its lists down to it. */
    private fun Screen.choose(text: String) {
        repeat(10) {
            val found = all(page()).firstOrNull { it is TextView && it.text.toString() == text }
            if (found != null) {
                var v: View = found
                while (!(v.parent is RecyclerView && v.isClickable)) v = v.parent as View
                return tap(v)
            }
            all(page()).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 400) }
            idle()
        }
        error("no option $text")
    }

    /** Waits (up to 10 s) for a server reply to show. */
    private fun Screen.until(shown: () -> Boolean) {
        repeat(50) { if (shown()) return; pause(200) }
    }

    /** Turns a passage page to its questions tab. */
    private fun Screen.questions() {
        page().findViewById<com.google.android.material.tabs.TabLayout>(R.id.aParsTablayout).getTabAt(1)!!.select()
        idle()
    }

    @Test
    fun levelTestIsMarkedAndListed() {
        val screen = Screen(Intent(app, TypingTestActivity::class.java))
        screen.click("开始测评")
        screen.until { screen.activity is EvalStartActivity }
        assertTrue(screen.activity is EvalStartActivity)
        screen.tap(screen.page().findViewById(R.id.tv_start))
        // Base part: the blanks, two word choices (one wrong), the grammar choice.
        val blanks = screen.page().findViewById<com.alvenia.toefl.widget.fillblankview.FillBlankView>(R.id.fillBlankView1)
        assertEquals(2, blanks.userAnswers.size)
        (blanks.getChildAt(1) as TextView).text = "is"
        (blanks.getChildAt(2) as TextView).text = "is"
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        listOf("fast", "tiny", "old", "short", "wet", "delicate").forEach { screen.choose(it) }
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        screen.questions()
        listOf("went", "showed", "had", "ate", "was").forEach { screen.choose(it) }
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        // Reading: both passages right.
        screen.tap(screen.page().findViewById(R.id.tv_start))
        screen.questions()
        listOf("Pollen", "Make seeds", "Millions", "To pollinate crops").forEach { screen.choose(it) }
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        screen.questions()
        listOf("Slowly", "Deep valleys", "They melt and shrink").forEach { screen.choose(it) }
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        // Listening: all wrong; the last page submits.
        screen.tap(screen.page().findViewById(R.id.tv_start))
        listOf("To pay a fee", "A librarian", "Monday", "Go home").forEach { screen.choose(it) }
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        // The lecture plays to its end, then its questions open.
        screen.until { screen.page().findViewById<View>(R.id.tv_start) == null }
        listOf("Bees", "Violin", "Strings", "To sell tickets", "Take a test").forEach { screen.choose(it) }
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        screen.until { screen.activity is EvalResultActivity }
        assertTrue(screen.activity is EvalResultActivity)
        // 11 of 12 base, 7 of 7 reading, 0 of 9 listening: each letter is the ability's half-right mark.
        assertEquals("WLAMF", screen.activity.findViewById<TextView>(R.id.tv_typing).text.toString())
        assertEquals("18", screen.activity.findViewById<TextView>(R.id.totalRightNum).text.toString())
        assertEquals("10", screen.activity.findViewById<TextView>(R.id.totalWrongNum).text.toString())
        assertEquals("Part 1 基础语言共 12 题，答对 11 题", screen.activity.findViewById<TextView>(R.id.listenRightNum).text.toString())
        // The analysis stays behind the unlock code.
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.rv_a).visibility)
        val history = Screen(Intent(app, EvalTestListActivity::class.java))
        history.until { history.texts().contains("WLACF") }
        assertTrue(history.texts().contains("WLAMF"))
    }

    /** Answers a reading passage: the questions tab, then each question's option and its button. */
    private fun Screen.readPassage(first: String, second: String) {
        click("题目")
        click(first)
        click("下一题")
        click(second)
        click("提交答案")
    }

    private fun Screen.text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Lets seconds pass on the exam's clocks while its audio plays. */
    private fun Screen.seconds(n: Int) = repeat(n) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        idle()
    }

    /** A speaking task: its audio and preparation run out, the answer is recorded, ended early and saved. */
    private fun Screen.answerAloud() {
        repeat(90) { if ("点击结束录音" !in texts()) seconds(1) }
        seconds(3)
        click("#iv_stop")
        click("保存")
        click("保存录音")
        // Uploaded, the exam moves on to the next task's start, or to writing.
        until { activity !is MListenActivity || "开始" in texts() }
    }

    @Test
    fun mockExamIsMarkedAndReported() {
        // The privacy terms were agreed to before (the app starts its Qiniu upload), and the microphone allowed.
        com.alvenia.toefl.utils.SharedPreferencesHelper(app, "umeng").put("uminit", "1")
        (app as com.alvenia.toefl.App).onCreate()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val screen = Screen(Intent(app, MnksStartActivity::class.java))
        screen.until { screen.texts().contains("托福全真模考 1") }
        screen.click("托福全真模考 1")
        screen.click("托福全真模考 2")
        screen.click("开始模考")
        screen.click("开始测评")
        screen.click("开始测评")
        screen.until { screen.activity is MReadActivity && screen.texts().any { it.contains("Coral reefs cover") } }
        screen.readPassage("They shelter many species", "Half")
        screen.click("开始测评")
        screen.until { screen.texts().any { it.contains("Early cities grew") } }
        screen.readPassage("For water, food and trade", "A road for trade")
        // Listening: each section's audio plays, then its question's; only the first is answered (right).
        assertTrue(screen.activity is MListenActivity)
        screen.click("开始")
        repeat(5) {
            screen.seconds(3)
            if (it == 0) screen.click("A library card")
            screen.click("下一题")
        }
        // Speaking: four tasks, each answer recorded and uploaded.
        screen.click("开始")
        screen.click("开始")
        screen.answerAloud()
        repeat(3) {
            screen.click("开始")
            screen.answerAloud()
        }
        screen.until { screen.activity is XieZuoKaoShiChuShiYeActivity }
        screen.click("开始测评")
        screen.click("开始测评")
        // The reading time for the integrated task runs out, then the lecture page opens the essay.
        screen.until { screen.texts().any { it.contains("180s") } }
        repeat(181) { org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
        screen.idle()
        screen.click("开始测评")
        screen.type("请在这里输入你的作答吧～", "The lecture casts doubt on the reading.")
        screen.click("提交答案")
        screen.click("开始测评")
        screen.type("请在这里输入你的作答吧～", "Schools should teach cooking.")
        screen.click("提交答案")
        screen.until { screen.activity is MnksResultActivity && screen.text(R.id.tvanswerNum) != "" }
        // Reading 3 of 4 right is 23 of 30, listening 1 of 5 is 6; speaking and writing wait for grading.
        assertEquals("29", screen.text(R.id.tvanswerNum))
        assertEquals("阅读共4题，答对3题", screen.text(R.id.readRightNum))
        assertEquals("听力共5题，答对1题", screen.text(R.id.listenRightNum))
        assertTrue(screen.texts().contains("正在批改中…"))
        // The analyses stay behind the unlock code.
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.rv_a).visibility)
        screen.click("#ll_an_info")
        screen.until { screen.texts().any { it.contains("Why are coral reefs important?") } }
        val analysis = screen.activity as AnalysisActivity
        // The answer card lists the questions by section.
        analysis.view.cardBtn.performClick()
        screen.idle()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("阅读-Passage 1", "听力-C1", "听力-L1")))
        screen.back()
        // The last page is the academic discussion, with the essay written.
        analysis.view.viewPager.setCurrentItem(14, false)
        screen.idle()
        assertTrue(screen.texts().contains("Schools should teach cooking."))
    }

    @Test
    fun mockExamHistoryOpensAResult() {
        mockExamIsMarkedAndReported()
        val screen = Screen(Intent(app, MnksStartActivity::class.java))
        screen.click("模考记录")
        screen.until { screen.activity is MnksTestListActivity && screen.texts().contains("托福全真模考 2") }
        assertTrue(screen.texts().contains("29"))
        screen.click("#tv_look")
        screen.until { screen.activity is MnksResultActivity && screen.text(R.id.tvanswerNum) != "" }
        assertEquals("29", screen.text(R.id.tvanswerNum))
    }

    /** Lays out and fills the first item of an analysis adapter, as the analysis pager does; gives its sample answer text. */
    private fun <VH : RecyclerView.ViewHolder> sampleShown(adapter: RecyclerView.Adapter<VH>): String {
        val holder = adapter.createViewHolder(android.widget.FrameLayout(app), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        return holder.itemView.findViewById<TextView>(R.id.tv_fanwenjx)?.text.toString()
    }

    /** The older analysis adapters show a speaking Task 1 item with its task's layout. */
    @Test
    fun olderAnalysisAdaptersShowASpeakingTask() {
        val question = KouYuQuestion("1", "Describe a place you like.", "", "", "", "A quiet park.", "", "", "", "", "")
        val item = { category: String -> arrayListOf(AnalysisBean(KouYuResp("1", category, "2", "Task 1", "", "", arrayListOf(question)), question)) }
        assertEquals("A quiet park.", sampleShown(AnalysisAdapterbak().apply { bindData(item("Task1")) }))
        assertEquals("A quiet park.", sampleShown(AnalysisAdapterd().apply { bindData(item("Task 1")) }))
    }

    @Test
    fun readAloudScoresTheSentence() {
        val screen = Screen(Intent(app, NewIntensiveListeningListActivity::class.java))
        screen.until { screen.texts().contains("图书馆借书") }
        // The player service, bound as the system would bind it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, MusicService::class.java),
            org.robolectric.Robolectric.setupService(MusicService::class.java).onBind(null)
        )
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        screen.click("图书馆借书")
        screen.until { screen.activity is NewIntensiveListeningActivity && screen.texts().contains("1/3") }
        screen.click("跟读")
        // The record button stands above its label.
        fun record(label: String) = screen.tap(all(screen.activity.window.decorView).first { it is TextView && it.text == label }
            .let { (it.parent as android.view.ViewGroup).getChildAt(0) })
        record("开始测评")
        screen.pause(300)
        record("正在测评")
        // The short recording is scored against the sentence's length, and the scores are saved.
        screen.until { screen.texts().any { it.startsWith("流利度 ") && it != "流利度 -" } }
        val a = screen.activity as NewIntensiveListeningActivity
        assertTrue(a.viewModel.list[0].color!!.contains("Narrator"))
        val scores = screen.texts().filter { it.matches(Regex("(流利度|标准度|准确度) \\d+")) }
        assertEquals(3, scores.size)
        assertTrue(scores.none { it.endsWith(" 0") })
        screen.back()
        screen.click("图书馆借书")
        screen.until { screen.activity is NewIntensiveListeningActivity && screen.texts().contains("1/3") }
        screen.click("跟读")
        screen.until { screen.texts().containsAll(scores) }
        assertTrue(screen.texts().containsAll(scores))
    }

    @Test
    fun abilityAssessmentIsMarkedAndReported() {
        val screen = Screen(Intent(app, AssessmentAbilityActivity::class.java))
        screen.click("#toolbar_title")
        screen.until { screen.texts().any { it.startsWith("toast") } }
        assertTrue(screen.texts().contains("toast: 暂无答题记录,请先测评!"))
        screen.click("#tv_start_measuring")
        screen.until { screen.texts().any { it.contains("How do bees find flowers?") } }
        // The listening question's options show only once its audio has played: left unanswered.
        screen.click("#ll_next")
        screen.click("By colour and smell")
        screen.click("#ll_next")
        screen.click("A dance")
        screen.click("Its position")
        screen.click("#ll_next")
        screen.click("#tvSubmit")
        screen.click("提交答案")
        fun score() = (screen.activity as? EvaluationResultActivity)?.rootView?.evaluationResultView?.score?.text.toString()
        screen.until { score() != "" && score() != "null" }
        // Reading 2 of 2 is 30 of 30, listening 0 of 1.
        assertEquals("30", score())
        assertEquals("共3题", screen.text(R.id.question_Number))
        assertEquals("1", screen.text(R.id.err_Number))
        // The analysis and plan are for members only.
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.linearLayout3).visibility)
        assertTrue(screen.texts().none { it.startsWith("1.听力") })
        screen.click("#ll_evalua_info")
        screen.until { screen.activity is EvaluaReportCardActivity && screen.texts().contains("3") }
        assertTrue(screen.texts().containsAll(listOf("1", "2", "3")))
    }

    @Test
    fun abilityAssessmentHandsTheAnswerCardTheTimeSpent() {
        val screen = Screen(Intent(app, AssessmentAbilityActivity::class.java))
        screen.click("#tv_start_measuring")
        screen.until { screen.texts().any { it.contains("How do bees find flowers?") } }
        screen.seconds(5)
        repeat(3) { screen.click("#ll_next") }
        // The card submits this as the assessment's answering time.
        assertTrue(screen.activity is EvaluationCardActivity)
        val spent = screen.activity.intent.getLongExtra("allTime", -1)
        assertTrue("$spent", spent in 5000L..60000L)
    }

    @Test
    fun writingTimeUpSubmitsTheEssays() {
        val vm = androidx.lifecycle.ViewModelProvider(app as com.alvenia.toefl.App)[com.alvenia.toefl.ui.page.mnks.MnksPartViewModel::class.java]
        vm.getQuestionList("1")
        val screen = Screen(Intent(app, com.alvenia.toefl.ui.page.mnks.MWriteActivity::class.java))
        screen.until { vm.xieZuoContent2.value != null }
        // Each essay is typed, and its clock runs out before submit is tapped.
        screen.type("请在这里输入你的作答吧～", "The lecture casts doubt on the reading.")
        repeat(20 * 60) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
        screen.idle()
        screen.tap((screen.activity as com.alvenia.toefl.ui.page.mnks.XueShuTaoLunActivity).view)
        screen.type("请在这里输入你的作答吧～", "Schools should teach cooking.")
        repeat(10 * 60) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
        screen.until { screen.activity is MnksResultActivity }
        assertTrue(screen.activity is MnksResultActivity)
        assertEquals(setOf("The lecture casts doubt on the reading.", "Schools should teach cooking."),
            vm.anserMap.values.map { it.userAnswer }.toSet())
    }

    @Test
    fun speakingTimeUpInTheStopDialogStillSaves() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        androidx.lifecycle.ViewModelProvider(app as com.alvenia.toefl.App)[com.alvenia.toefl.ui.page.mnks.MnksPartViewModel::class.java].getQuestionList("1")
        val screen = Screen(Intent(app, MListenActivity::class.java))
        screen.click("开始")
        repeat(5) {
            screen.seconds(3)
            screen.click("下一题")
        }
        screen.click("开始")
        screen.click("开始")
        repeat(90) { if ("点击结束录音" !in screen.texts()) screen.seconds(1) }
        // Stop is tapped, the answer time runs out while its dialog is open, and the user cancels.
        screen.click("#iv_stop")
        screen.seconds(45)
        screen.click("取消")
        assertTrue("保存录音" in screen.texts())
    }

    @Test
    fun levelTestKeepsAChosenWordShownAfterScrolling() {
        val screen = Screen(Intent(app, TypingTestActivity::class.java))
        screen.click("开始测评")
        screen.until { screen.activity is EvalStartActivity }
        screen.tap(screen.page().findViewById(R.id.tv_start))
        screen.tap(screen.page().findViewById(R.id.tv_commit_answer))
        screen.choose("fast")
        // The chosen word's row scrolls away and back: it is drawn anew, still chosen (white text).
        val list = screen.page().findViewById<RecyclerView>(R.id.rvSinge)
        list.scrollBy(0, 5000)
        screen.idle()
        list.scrollBy(0, -5000)
        screen.idle()
        val fast = all(screen.page()).first { it is TextView && it.text.toString() == "fast" } as TextView
        assertEquals(app.getColor(R.color.white), fast.currentTextColor)
    }
}
