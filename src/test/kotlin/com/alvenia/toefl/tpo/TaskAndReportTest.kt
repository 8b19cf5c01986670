/*
 * Runs reading and listening tasks end to end: answering, submitting, the report card, saving
 * midway and resuming, table-question resets, and recreation on rotation. `task` fetches a task's
 * material from the test server and writes it to the bean's file paths, so pages open as if
 * downloaded. `open` releases ExoPlayer's frame sampler before each launch so that the main
 * thread's screens keep laying out. `all` and `clickSecond` reach views that `Screen`'s text
 * clicks can't tell apart. Midway saves are read back from the training-record DAO, keyed by user
 * id, type ("1" reading, "2" listening), set "1" and task id.
 */
package com.alvenia.toefl.tpo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.Screen
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.ui.customizeView.QuestionItemPairingGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.network.req.SaveListenReq
import com.alvenia.toefl.ui.page.OriginalActivity
import com.alvenia.toefl.ui.page.ReadingActivity
import com.alvenia.toefl.ui.page.ReportCardActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.alvenia.toefl.ui.page.listening.GoListeningAnswerQuestionActivity
import com.alvenia.toefl.ui.page.listening.QuestionListActivity
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskAndReportTest {
    /** A task row as the task list sends it, with its material stored where the download puts it. */
    private fun task(id: Int, passage: String, name: String): ChildrenBean {
        server.StubServer.start()
        // The bean is parsed from the same JSON fields the list sends. Its `respJsonFilePath` and
        // `audioFilePath` are then derived from those fields.
        val bean = GsonUtils.fromJson("""{"id":$id,"officalId":1,"passage":"$passage","parentName":"Official 1","name":"$name"}""", ChildrenBean::class.java)
        // Fetches the material for this id and passage type. Its `data` is what gets stored as the
        // response JSON.
        val info = runBlocking { RetrofitManager.getInstance().create().getOriginalInfo(id, passage) }.data
        FileIOUtils.writeFileFromString(bean.respJsonFilePath, GsonUtils.toJson(info))
        // 2000 bytes are written so an audio file exists at the expected path. Its content is
        // never played back.
        FileIOUtils.writeFileFromBytesByStream(bean.audioFilePath, ByteArray(2000))
        return bean
    }

    /**
     * ExoPlayer samples frames on a thread of its own; under Robolectric that thread's display
     * receiver takes the frames of the main thread, whose screens then never lay out. It is let go.
     */
    private fun releaseExoPlayerFrameSampler() {
        // The sampler class is found by name, and its private fields are read by reflection.
        val sampler = Class.forName("com.google.android.exoplayer2.video.VideoFrameReleaseHelper\$VSyncSampler")
        val instance = sampler.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        var choreographer: Any? = null
        // Spins until the sampler's own thread has set its `Choreographer`, because that happens
        // asynchronously after the instance exists.
        while (choreographer == null) choreographer = sampler.getDeclaredField("choreographer").apply { isAccessible = true }.get(instance)
        val receiver = android.view.Choreographer::class.java.getDeclaredField("mDisplayEventReceiver").apply { isAccessible = true }.get(choreographer)
        // Disposing the receiver stops it from taking the main thread's frames.
        receiver.javaClass.getMethod("dispose").invoke(receiver)
    }

    /**
     * Depth-first, pre-order list of a view and all its descendants. A non-group view yields just
     * itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())

    /** The table repeats its options on every row: this taps the second row's. */
    private fun clickSecond(s: Screen, text: String) {
        // Index 1 is the second view, in tree order, whose text matches exactly. It throws if
        // fewer than two match.
        all(s.activity.window.decorView).filter { (it as? android.widget.TextView)?.text?.toString() == text }[1].performClick()
        // Lets queued work from the click run before the caller goes on.
        s.idle()
    }

    /**
     * The sampler is released before the activity is built. Every task page opens at question 0.
     */
    private fun open(cls: Class<*>, bean: ChildrenBean) = releaseExoPlayerFrameSampler().let {
        Screen(Intent(RuntimeEnvironment.getApplication(), cls).putExtra("taskBean", bean).putExtra("currentIndex", 0))
    }

    @Test
    fun readingTaskIsAnsweredSubmittedAndMarkedOnTheReportCard() {
        val s = open(ReadingActivity::class.java, task(1001, "reading", "Passage 1"))
        s.click("C.Ice grinding the rock beneath it")
        s.click("下一步")
        s.click("A.A")
        s.click("下一步")
        s.click("The ice grinds the rock")
        s.click("Stones scratch the bedrock")
        // The pairing table is not tapped by text. Its first group's right-hand control is clicked
        // directly, then the looper is idled.
        all(s.activity.window.decorView).filterIsInstance<QuestionItemPairingGroup>()[0].checkBox.clickViewRight.performClick()
        s.idle()
        s.click("A U-shaped valley is left")
        s.click("The glacier retreats")
        s.click("提交")
        // The pause leaves time for the submission and the report card to load before the score is
        // read.
        s.pause(500)
        assertTrue("66.0%" in s.texts())
    }

    @Test
    fun readingTableTakesTheNextQuestionWithOnlyItsRowsAndNoPicks() {
        val s = open(ReadingActivity::class.java, task(1001, "reading", "Passage 1"))
        // A table built on its own, outside the page, to test `setQuestion` in isolation.
        val table = QuestionItemPairingGroup(s.activity)
        table.setQuestion(listOf(OptionsChildren("Ice grinds", "1", 1, "A", 1), OptionsChildren("Rivers cut", "2", 2, "B", 1)), 1, 1)
        // Picks the first row, confirms it with the right-hand control, then taps the second row,
        // leaving state behind from this question.
        table.viewList[0].performClick()
        table.checkBox.clickViewRight.performClick()
        s.idle()
        table.viewList[1].performClick()
        s.idle()
        // Loads a second question with two new rows. None of the previous rows or picks may
        // remain.
        table.setQuestion(listOf(OptionsChildren("Sand drifts", "3", 1, "A", 2), OptionsChildren("Wind blows", "4", 2, "B", 2)), 1, 1)
        // Three children after loading two options: the rows of the first question were not kept
        // alongside the new ones.
        assertEquals(3, table.childCount)
        // `isSelect` false shows that the picks from the first question did not carry over.
        assertEquals(false, table.isSelect.value)
    }

    @Test
    fun readingTaskOpensAgainWhenTheScreenIsTurned() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadingActivity::class.java).putExtra("taskBean", task(1001, "reading", "Passage 1"))
        // `recreate` destroys and rebuilds the activity as a configuration change does. The page
        // must come back rather than finish.
        val reading = org.robolectric.Robolectric.buildActivity(ReadingActivity::class.java, intent).setup().recreate().get()
        assertTrue(!reading.isFinishing)
    }

    @Test
    fun listeningTaskIsAnsweredSubmittedAndMarkedOnTheReportCard() {
        val s = open(GoListeningAnswerQuestionActivity::class.java, task(1003, "listening", "Conversation 1"))
        s.pause(300)
        // Answering starts from this control on the listening page.
        s.click("#tvAnswerQuestion")
        s.click("B.To ask about a missed lecture")
        s.click("下一题")
        s.click("A.They grind the rock")
        s.click("B.They are getting larger")
        s.click("下一题")
        s.click("A.Yes")
        // "B.No" appears on every row of the table. The second row's copy is tapped through the
        // view tree.
        clickSecond(s, "B.No")
        s.click("提交")
        s.pause(500)
        assertTrue("66.0%" in s.texts())
    }

    @Test
    fun reportCardShowsTheAnswersPerQuestionTypeAndOpensTheOriginalText() {
        val bean = task(1001, "reading", "Passage 1")
        // Three saved answers for task 1001. The third, "AD|BC", is a table answer that the report
        // card is expected to show split into "AD" and "BC".
        val answers = listOf(SaveAnswerBean("C", 1, "1101", 0, 1001), SaveAnswerBean("C", 1, "1102", 0, 1001), SaveAnswerBean("AD|BC", 1, "1103", 0, 1001))
        runBlocking { RetrofitManager.getInstance().create().saveListen(SaveListenReq(answers, "1")) }
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), ReportCardActivity::class.java).putExtra("taskBean", bean).putExtra("fromReadReportCard", true))
        assertTrue("66.0%" in s.texts())
        // "3" selects the third question on the report card. "1" below goes back to the first
        // before the original text is opened.
        s.click("3")
        assertTrue("AD" in s.texts() && "BC" in s.texts())
        s.click("1")
        s.click("原文")
        val web = (s.activity as OriginalActivity).findViewById<android.webkit.WebView>(R.id.wv_org)
        // The shadow `WebView` records the last `loadDataWithBaseURL` call, so the passage's HTML
        // can be searched for its text.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Glaciers shape valleys"))
    }

    @Test
    fun readingLeftMidwayKeepsItsQuestionAndResumesThere() {
        val bean = task(1001, "reading", "Passage 1")
        val s = open(ReadingActivity::class.java, bean)
        s.click("C.Ice grinding the rock beneath it")
        s.click("下一步")
        s.back()
        // Leaving midway shows the dialog. This control saves progress and exits.
        s.click("#tv_save_exit")
        val record = runBlocking(kotlinx.coroutines.Dispatchers.IO) { AppDatabase.mAppDatabase.mTrainingIndexRecordDao().findTrainingIndexRecord(MyCacheUtil.getUserId(), "1", "1", "1001")!! }
        // `qIndex` 1 is the zero-based index of the second question, reached after one "下一步".
        assertEquals(1, record.qIndex)
        // The saved index is passed back as "currentIndex", as the list does on resume.
        val resumed = Screen(Intent(RuntimeEnvironment.getApplication(), ReadingActivity::class.java).putExtra("taskBean", bean).putExtra("currentIndex", record.qIndex))
        // The question pager must start at page 1, the saved question.
        assertEquals(1, (resumed.activity as ReadingActivity).readingQuestionFragment.view_2.viewPager.currentItem)
    }

    @Test
    fun listeningLeftMidwayResumesAtItsQuestionWithTheAnswerKept() {
        val bean = task(1003, "listening", "Conversation 1")
        val s = open(GoListeningAnswerQuestionActivity::class.java, bean)
        s.pause(300)
        s.click("#tvAnswerQuestion")
        s.click("B.To ask about a missed lecture")
        s.click("下一题")
        s.back()
        s.click("#tv_save_exit")
        val record = runBlocking(kotlinx.coroutines.Dispatchers.IO) { AppDatabase.mAppDatabase.mTrainingIndexRecordDao().findTrainingIndexRecord(Constant.userId, "2", "1", "1003")!! }
        val info = GsonUtils.fromJson(FileIOUtils.readFile2String(bean.respJsonFilePath), OriginalInfoBean::class.java)
        // The record is passed as "qIndexBean", so the question list resumes at the saved question
        // with its earlier answer.
        val r = Screen(Intent(RuntimeEnvironment.getApplication(), QuestionListActivity::class.java)
            .putExtra("taskBean", bean).putExtra("OriginalInfoBean", info).putExtra("qIndexBean", record))
        // "2/3" shows the second of three questions on resume.
        assertTrue("2/3" in r.texts())
        r.click("A.They grind the rock")
        r.click("C.They leave U-shaped valleys")
        r.click("下一题")
        r.click("A.Yes")
        clickSecond(r, "B.No")
        r.click("提交")
        r.pause(500)
        // The first question's answer from before leaving is kept. With the rest answered here,
        // the score must be 100.0%.
        assertTrue("100.0%" in r.texts())
    }

    @Test
    fun listeningSavedAndLeftKeepsItsPlaceThoughThePageIsDestroyedAsItCloses() {
        val bean = task(1003, "listening", "Conversation 1")
        val info = GsonUtils.fromJson(FileIOUtils.readFile2String(bean.respJsonFilePath), OriginalInfoBean::class.java)
        releaseExoPlayerFrameSampler()
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), QuestionListActivity::class.java).putExtra("taskBean", bean).putExtra("OriginalInfoBean", info))
        s.click("B.To ask about a missed lecture")
        s.click("下一题")
        s.back()
        // `stack` is private to `Screen` and read by reflection. Its last controller is the page
        // being left, which is destroyed by hand below.
        val page = (Screen::class.java.getDeclaredField("stack").apply { isAccessible = true }.get(s) as List<*>).last() as ActivityController<*>
        // The dialog's save-and-exit control is clicked directly on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_save_exit).performClick()
        // The system destroys a page soon after it finishes.
        val end = System.currentTimeMillis() + 5_000
        // Idles in 50 ms steps until the page is finishing, for at most 5000 ms.
        while (!page.get().isFinishing && System.currentTimeMillis() < end) s.idle(50)
        // Drives the finishing page through pause, stop and destroy right away. The saved record
        // must survive that sequence.
        page.pause().stop().destroy()
        // The short sleep and the main-looper idle give any write started on another thread, and
        // any work it posts back, time to land before the query.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        val record = runBlocking(kotlinx.coroutines.Dispatchers.IO) { AppDatabase.mAppDatabase.mTrainingIndexRecordDao().findTrainingIndexRecord(Constant.userId, "2", "1", "1003") }
        // The record must exist with `qIndex` 1. A null record fails here rather than with an
        // exception.
        assertEquals(1, record?.qIndex)
    }

    @Test
    fun readingSwipedBackFromTheLastQuestionGoesOnInsteadOfSubmitting() {
        val s = open(ReadingActivity::class.java, task(1001, "reading", "Passage 1"))
        s.click("C.Ice grinding the rock beneath it")
        s.click("下一步")
        s.click("A.A")
        s.click("下一步")
        val pages = (s.activity as ReadingActivity).readingQuestionFragment.view_2
        // Setting the pager's item directly puts the page on the second question, as a swipe
        // would.
        pages.viewPager.currentItem = 1 // the user swipes back to the second question
        s.idle()
        s.click("A.A")
        // The page's button after the re-pick must move on to the third question, not submit.
        pages.button.performClick()
        s.pause(500)
        // Index 2 is the third question. The activity is still the reading page, so nothing was
        // submitted.
        assertEquals(2, pages.viewPager.currentItem)
        assertTrue(s.activity is ReadingActivity)
    }

    @Test
    fun listeningTaskWhoseFilesAreMissingStaysOpenWhenAnswerIsTapped() {
        server.StubServer.start()
        // Task 1099 is never passed through `task`, so no material or audio exists at its file
        // paths.
        val bean = GsonUtils.fromJson("""{"id":1099,"officalId":1,"passage":"listening","parentName":"Official 1","name":"Conversation 9"}""", ChildrenBean::class.java)
        val s = open(GoListeningAnswerQuestionActivity::class.java, bean)
        s.click("#tvAnswerQuestion")
        assertTrue(s.activity is GoListeningAnswerQuestionActivity)
    }
}
