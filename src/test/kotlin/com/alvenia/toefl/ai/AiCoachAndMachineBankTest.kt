/*
 * Drives the AI speaking coach, the speaking and writing machine-bank screens and the academic
 * discussion screen end to end under Robolectric, against a stub server started before each test.
 * Each test opens an activity through the shared Screen helper, taps views by their text or by a
 * "#" label, waits with pause, and asserts on the texts the screen shows or on which activity is
 * in front. Audio relies on the microphone permission granted in setup, and two tests also
 * configure Robolectric's media player shadow. The answer helper is shared by the AI coach test so
 * each scored answer can be checked against the server's length-based score.
 */
package com.alvenia.toefl.ai

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.widget.ImageView
import com.alvenia.toefl.App
import com.alvenia.toefl.PhoneRecorder
import com.alvenia.toefl.R
import com.alvenia.toefl.Screen
import com.alvenia.toefl.bean.jijing.SpokenListBean
import com.alvenia.toefl.ui.page.AIpartInfoActivity
import com.alvenia.toefl.ui.page.AiPingGuActivity
import com.alvenia.toefl.ui.page.OralQuestionInfoActivity
import com.alvenia.toefl.ui.page.PingGuBaoGaoActivity2
import com.alvenia.toefl.ui.page.TipsActivityCompose
import com.alvenia.toefl.ui.page.XuShuWriteActivity
import com.alvenia.toefl.ui.page.jijing.OralModelDetailActivity
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.page.jijing.WriteMachineClassicsActivity
import com.alvenia.toefl.ui.page.XueShuTaoLunActivity
import com.alvenia.toefl.utils.SharedPreferencesHelper
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AiCoachAndMachineBankTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric made
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Started before each test so every request the activities send has a reply.
        server.StubServer.start()
        // Granted up front so the recording taps in the tests are not blocked by a permission
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Builds one question as raw JSON text; text is inserted unescaped, so it must hold no double
     * quotes or backslashes.
     */
    private fun question(id: Int, text: String) =
        """{"id":$id,"modelEssay":"","modelEssayAudio":"","module":"","question":"$text","questionTranslate":"","questionAudio":"",""" +
            """"spokenId":1,"statement":"","isCollect":false,"userAllAnswer":[],"personalAnswer":[],"duration":45,"name":"AI练习"}"""

    /** Answers one question: records for a while, ends, and returns the seconds the server heard. */
    private fun answer(screen: Screen): Int {
        screen.click("点击回答")
        screen.pause(2000)
        screen.click("结束回答")
        screen.pause(1500)
        // Uses the last matching text, so after a second answer the newer length is read, not the
        // first one still on screen.
        val said = screen.texts().last { it.contains("秒的回答") }
        // The digits between the full-width brackets are the seconds; the non-null assertion
        // throws if no such text appeared within the pauses above.
        return Regex("（(\\d+)秒的回答）").find(said)!!.groupValues[1].toInt()
    }

    @Test
    fun aiCoachScoresEachAnswerFromItsLengthAndReports() {
        val json = "[" + question(101, "Do you like music?") + "," + question(102, "Why?") + "]"
        // Both extras are read by the activity: the set id and the JSON array of the two questions
        // built above.
        val screen = Screen(Intent(app, AIpartInfoActivity::class.java).putExtra("id", 1).putExtra("jsonStr", json))
        assertTrue(screen.texts().contains("暂无练习记录"))
        screen.click("#ll_open_vip")
        assertTrue(screen.texts().any { it.contains("Do you like music?") })
        // A question without audio is not playing.
        assertTrue(screen.texts().toString(), screen.texts().contains("▶ 播放题目"))
        // The teacher shows this question's model answer.
        screen.click("老师示范")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().contains("Personally, I would rather study in the library."))
        screen.click("关闭")
        val seconds = answer(screen)
        // The server's score of an answer of s seconds: (40+2s + 30+3s + 50+s + 4s) / 4, each part at most 100.
        val expected = (minOf(100, 40 + 2 * seconds) + minOf(100, 30 + 3 * seconds) + minOf(100, 50 + seconds) + minOf(100, 4 * seconds)) / 4
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("得分：$expected") })
        assertTrue(screen.texts().any { it.contains("Why?") })
        screen.click("老师示范")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().contains("Living on campus saves time on travel."))
        screen.click("关闭")
        // The second answer's seconds are not checked; it only has to exist so the report counts
        // two answered questions.
        answer(screen)
        screen.click("查看评估报告")
        assertTrue(screen.activity is AiPingGuActivity)
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("回答了2题") })
        // The practice list now holds the record, which opens the report with its tabs and video tips.
        screen.open(Intent(app, AIpartInfoActivity::class.java).putExtra("id", 1).putExtra("jsonStr", json))
        // Opens the first listed record, found by the score prefix its row text starts with.
        screen.click(screen.texts().first { it.startsWith("得分：") })
        assertTrue(screen.activity is PingGuBaoGaoActivity2)
        screen.click("提升建议")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("批改详情", "回答了2题", "每题多说一些，回答时间越充分得分越高。")))
        screen.click("视频技巧")
        assertTrue(screen.activity is TipsActivityCompose)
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
    fun aLikeOnAnotherUsersAnswerIsKeptAndASecondOneTakesItBack() {
        // The same intent is reused for each reopen, so every load asks the server for the same
        // set and shows the count the server kept.
        val set = SpokenListBean(1, "Set 1", 0, 1, 0, "2024-05-18", arrayListOf())
        val open = Intent(app, OralQuestionInfoActivity::class.java).putExtra("spokenListBean", set)
        val screen = Screen(open)
        // The like count starts at 3, goes to 4 after the first tap, and returns to 3 after the
        // second, each read from a freshly opened screen.
        assertTrue(screen.texts().toString(), screen.texts().contains("3"))
        screen.click("#llLike")
        screen.pause(500)
        screen.open(open)
        assertTrue(screen.texts().toString(), screen.texts().contains("4"))
        screen.click("#llLike")
        screen.pause(500)
        screen.open(open)
        assertTrue(screen.texts().toString(), screen.texts().contains("3"))
    }

    @Test
    @Config(shadows = [PhoneRecorder::class])
    fun machineBankSpeakingAnswerIsRecordedUploadedListedAndOffersScoring() {
        // The privacy terms were agreed to before: the app starts with its SDKs, the Qiniu upload among them.
        SharedPreferencesHelper(app, "umeng").put("uminit", "1")
        (app as App).onCreate()
        val set = SpokenListBean(2, "Set 2", 0, 1, 0, "2024-04-20", arrayListOf())
        val screen = Screen(Intent(app, OralQuestionInfoActivity::class.java).putExtra("spokenListBean", set))
        screen.click("#iv_record")
        screen.pause(3000)
        screen.click("#ll_save_audio")
        // Matches a length such as 3" (digits then a double quote), read before saving so the
        // saved entry can be checked for the same value.
        val length = screen.texts().first { Regex("\\d+\"").matches(it) }
        screen.click("保存录音")
        screen.pause(1000)
        // Saving stops the recorder, which finishes the file. Uploaded and saved, the question lists it as
        // my answer, with the length it was saved with.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("去评分", length)))
        // Scoring is done by a teacher over WeChat, which this machine lacks.
        screen.click("去评分")
        screen.pause(500)
        assertTrue(screen.texts().contains("toast: 请首先安装微信!"))
    }

    @Test
    fun writingMachineBankAnswerIsSubmittedAndListed() {
        val screen = Screen(Intent(app, WriteMachineClassicsActivity::class.java))
        screen.click("2024年5月 Test 1 Task 2")
        assertTrue(screen.activity is WriteActivity)
        screen.click("范文")
        screen.click("去答题")
        // The first argument is the input's hint text, used to find the field to type into.
        screen.type("请在这里输入你的内容吧～", "Working from home saves a lot of time")
        screen.click("保存")
        screen.pause(1000)
        assertTrue(screen.activity is WriteActivity)
        assertTrue(screen.texts().toString(), screen.texts().contains("Working from home saves a lot of time"))
    }

    @Test
    fun academicDiscussionAnswerIsSubmittedAndListed() {
        val screen = Screen(Intent(app, XueShuTaoLunActivity::class.java))
        screen.click("Should cities ban cars from their centres?")
        screen.pause(1000)
        assertTrue(screen.activity is XuShuWriteActivity)
        assertTrue(screen.texts().any { it.contains("Cars bring pollution") })
        screen.click("范文")
        screen.click("去答题")
        screen.type("请在这里输入你的内容吧～", "Cars should stay out")
        screen.click("保存")
        screen.pause(1000)
        assertTrue(screen.activity is XuShuWriteActivity)
        assertTrue(screen.texts().toString(), screen.texts().contains("Cars should stay out"))
    }

    @Test
    fun anAnswerWhoseAudioFailsToLoadIsNotShownPlayingAndCanBeTappedAgain() {
        val set = SpokenListBean(1, "Set 1", 0, 1, 0, "2024-05-18", arrayListOf())
        val screen = Screen(Intent(app, OralQuestionInfoActivity::class.java).putExtra("spokenListBean", set))
        // The media player stand-in loads no url it was not given: Lily's answer fails to load.
        screen.click("#ivAudio")
        // The second tap shows the row accepts taps again after the failed load; it must not stay
        // in a loading or playing state.
        screen.click("#ivAudio")
        assertTrue(screen.texts().toString(), screen.texts().contains("toast: 音频播放失败"))
    }

    @Test
    fun anAnswerWhoseAudioLoadsSlowlyLeavesTheScreenFreeAndPlaysOnceLoaded() {
        // Lily's answer takes 3 s to load. As on a phone, a call that the player can't take while loading fails with an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.StubServer.base() + "files/ai/a9001.mp3"), ShadowMediaPlayer.MediaInfo(42_000, 3000))
        // The listener runs for every player created from now on, including the one the screen
        // makes on the first tap.
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val set = SpokenListBean(1, "Set 1", 0, 1, 0, "2024-05-18", arrayListOf())
        val screen = Screen(Intent(app, OralQuestionInfoActivity::class.java).putExtra("spokenListBean", set))
        val before = SystemClock.uptimeMillis()
        screen.click("#ivAudio")
        val tapTook = SystemClock.uptimeMillis() - before
        // A tap that waited for the load to finish would have moved the clock by the whole 3000 ms
        // delay.
        assertTrue("the tap took $tapTook ms", tapTook < 3000)
        // Tapped again while it loads, and liked and the like taken back (each redraws the row), it goes on loading.
        screen.click("#ivAudio")
        screen.click("#llLike")
        screen.click("#llLike")
        // The pause covers the preparation delay set above, so the player has finished loading
        // before the icon is checked.
        screen.pause(3000)
        val play = screen.activity.findViewById<ImageView>(R.id.ivAudio)
        assertTrue(screen.texts().toString(), !screen.texts().contains("toast: 音频播放失败"))
        // The play button's drawable must come from the pause icon, the icon a row shows while its
        // answer is playing.
        assertTrue("the answer shows as playing", shadowOf(play.drawable).createdFromResId == R.mipmap.icon_paly_pause)
    }
}
