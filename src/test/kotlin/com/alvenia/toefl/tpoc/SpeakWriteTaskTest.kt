/*
 * Checks speaking and writing tasks from the listing to the saved answer. `task` pulls a task row
 * from the server's list for the section and stores its material where the list's download would.
 * The speaking flow runs from simulation through listening and question pages to recording and an
 * upload, with `wav` supplying the audio the recorder would have written. The writing flow types
 * an answer and submits it. Each test then asks the service what was saved. Method names set the
 * run order, so the upload test runs first.
 */
package com.alvenia.toefl.tpoc

import android.Manifest
import android.content.Intent
import com.alvenia.toefl.App
import com.alvenia.toefl.Screen
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.ui.page.*
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

// The upload runs first: after another test of this class, Qiniu's client (its state lasts the JVM) no longer reached the stand-in.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class SpeakWriteTaskTest {
    /**
     * Built on first use. In practice that is inside `task`, after `server.StubServer.start()` has
     * run.
     */
    private val service by lazy { RetrofitManager.getInstance().create() }

    /** A task row of the section's list, with its material saved where the list's download puts it. */
    private fun task(type: String, id: Int): ChildrenBean = runBlocking {
        server.StubServer.start()
        // Searches all sets' children of type `type` on page 1 for the id. `first` throws if the
        // list has no such task.
        val bean = service.getOriginalList(type, 1).data.flatMap { it.children }.first { it.id == id }
        FileIOUtils.writeFileFromString(bean.respJsonFilePath, GsonUtils.toJson(service.getOriginalInfo(id, bean.passage).data))
        bean
    }

    private fun open(bean: ChildrenBean, cls: Class<*>) =
        Screen(Intent(RuntimeEnvironment.getApplication(), cls).putExtra("taskBean", bean))

    /** One second of 8 kHz 16-bit mono silence as a WAV file: what the microphone heard. */
    private fun wav(file: File) {
        // 44 header bytes plus 16000 data bytes: 8000 samples a second at 2 bytes each, for one
        // second.
        val b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN)
        // RIFF size 36 + 16000 is the file length minus 8. The "fmt " chunk is 16 bytes, format 1
        // (PCM), 1 channel, 8000 Hz, byte rate 16000 (8000 × 1 × 2), block align 2, and 16 bits
        // per sample. A "data" chunk of 16000 bytes follows.
        b.put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000)
        file.writeBytes(b.array())
    }

    @Test
    fun speakingTaskGoesFromReadingToRecordingAndTheUploadIsListedAsMine() {
        // Task 1011 of type "3" is a speaking task with a reading part. Its question id 10111
        // appears in the recording path and in the final lookup.
        val bean = task("3", 1011)
        Screen.launcher() // the privacy consent starts the upload client
        // Recording needs `RECORD_AUDIO`, which Robolectric grants only when asked to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val s = open(bean, SpokenDetailActivity::class.java)
        s.pause(300)
        assertTrue("Official 2 Task 2" in s.texts())
        assertEquals("Lily", (s.activity as SpokenDetailActivity).mViewModel.mRecordingResp.value!!.speakingUserAnswers[0].nickName)
        s.click("模拟练习")
        assertTrue(s.activity is SimulationActivity)
        s.click("下一步")
        assertTrue(s.activity is ListeningActivity)
        s.click("下一步")
        assertTrue(s.activity is QuestionActivity)
        s.click("开始录音")
        assertTrue(s.activity is QuestionRecordActivity)
        // The WAV bytes are written at the path the recording step uses for task 1011 and id
        // 10111, before recording ends.
        wav(File(App.instance.cacheDirPath, "record/1011_10111.mp3"))
        s.click("结束录音")
        s.pause(500)
        s.click("保存录音")
        // The upload tries Qiniu's other hosts first, which this machine can't resolve.
        repeat(30) { if ("录音已保存" !in s.texts()) s.pause(200) }
        assertTrue("录音已保存" in s.texts())
        val mine = runBlocking { service.getRecording(10111) }.data.speakingMyAnswers
        assertEquals(1, mine.size)
        // The saved answer's audio must carry the address prefix the upload is expected to return.
        assertTrue(mine[0].userAudio!!.startsWith("https://cdn.example/"))
    }

    @Test
    fun writingTaskShowsQuestionAndModelEssayAndTheSubmittedAnswerIsListed() {
        val s = open(task("4", 1012), WritingActivity::class.java)
        s.pause(300)
        assertTrue("Do you agree or disagree: it is better to work in a team than alone?" in s.texts())
        assertTrue(s.texts().any { it.startsWith("I agree that working in a team is better") })
        s.click("去答题")
        assertTrue(s.activity is WritingInputActivity)
        // Types into the field found by its hint text.
        s.type("请在这里输入你的作答吧～", "Teams share ideas and check work.")
        // "Teams share ideas and check work." has 6 words, and the counter must show that.
        assertTrue("Word count：6" in s.texts())
        s.click("提交")
        s.pause(500)
        // After submitting, the input page closes back to the task page.
        assertTrue(s.activity is WritingActivity)
        val mine = runBlocking { service.getWriteAnswerList(1012) }.data
        assertEquals("Teams share ideas and check work.", mine.single().answer)
    }

    @Test
    fun taskWithoutReadingStartsAtListeningAndNothingIsSavedWithoutARecording() {
        // Task 1005 has no reading part, so simulation opens straight at `ListeningActivity`.
        val s = open(task("3", 1005), SpokenDetailActivity::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        s.pause(300)
        s.click("模拟练习")
        assertTrue(s.activity is ListeningActivity)
        s.click("下一步")
        s.click("开始录音")
        s.click("结束录音")
        s.click("保存录音")
        // No file was written for this recording, so saving shows the toast rather than uploading.
        assertTrue("toast: 文件不存在" in s.texts())
        // The id for this task's question is 10051, and no answer of the user's may be stored for
        // it.
        assertEquals(0, runBlocking { service.getRecording(10051) }.data.speakingMyAnswers.size)
    }

    @Test
    fun writingTaskStaysOpenWhenItsPageIsTapped() {
        val s = open(task("4", 1012), WritingActivity::class.java)
        (s.activity as WritingActivity).view.performClick()
        assertTrue(!s.activity.isFinishing)
    }

    @Test
    fun writingTaskOpensAgainWhenTheScreenIsTurned() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WritingActivity::class.java).putExtra("taskBean", task("4", 1006))
        // `recreate` rebuilds the writing page as a rotation does. Task 1006 is used here.
        val writing = org.robolectric.Robolectric.buildActivity(WritingActivity::class.java, intent).setup().recreate().get()
        assertTrue(!writing.isFinishing)
    }

    @Test
    fun writtenAnswerShowsItsShareButtonBesideReviewWhenMadeVisible() {
        val answer = com.alvenia.toefl.bean.UserAnswer(1, 1, "Teams share ideas.", "IndependentW", 10121, 0, 0f, 0, false, 0, "2024-01-01")
        // The answer is passed as an extra, and the page is laid out from it with no server call.
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), ViewWritingInputActivity::class.java).putExtra("answer", answer))
        val view = (s.activity as ViewWritingInputActivity).view
        view.shareButton.visibility = android.view.View.VISIBLE
        s.idle()
        // The share button must have a width once shown, and its right edge must not pass the
        // review button's left edge.
        assertTrue(view.shareButton.width > 0 && view.shareButton.right <= view.reviewButton.left)
    }

    @Test
    fun speakingTaskWhoseMaterialIsNotSavedYetStaysOpenOnSimulation() {
        // The stored material JSON is deleted before opening, so simulation has nothing to load.
        // The detail page must stay in front.
        val bean = task("3", 1005).also { File(it.respJsonFilePath).delete() }
        val s = open(bean, SpokenDetailActivity::class.java)
        s.click("模拟练习")
        assertTrue(s.activity is SpokenDetailActivity)
    }
}
