/*
 * Checks the Mine tab for signed-in and signed-out users: the nickname shown, the target saved
 * from the target screen, the record counts and study time, the login redirect of its cards, and
 * the version toast. Each test builds its own screen through the Account helpers. The record test
 * seeds its data by calling the API service directly rather than through the screens.
 */
package com.alvenia.toefl.acct

import com.alvenia.toefl.bean.xlx.Answer
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.resp.Density
import com.alvenia.toefl.ui.page.AimActivity
import com.alvenia.toefl.ui.page.XlxWrongQuestionsActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /** M-J24: the Mine tab shows the user, and the target and exam date set on the target screen. */
    @Test
    fun mineTabShowsTheUserAndTheTargetSetOnTheTargetScreen() {
        val phone = Account.newPhone()
        val screen = Account.signedInMine(phone)
        assertTrue(screen.texts().contains("用户" + phone.takeLast(4)))
        screen.click("我的目标")
        assertTrue(screen.activity is AimActivity)
        screen.type("目标分数", "105")
        // The exam date is thirty days ahead, so the tab's countdown should read 30, which the
        // last check looks for.
        screen.type("考试时间（yyyy-MM-dd）", LocalDate.now().plusDays(30).toString())
        screen.click("保存")
        screen.pause(300)
        val mine = Account.mineFragment(screen)
        assertEquals("105", mine.target)
        assertTrue(screen.texts().containsAll(listOf("105", "30")))
    }

    /**
     * M-J24: the records count the user's wrong answers and collections, and the time on the main
     * screen is today's study time in the records and the month's grid; 错题本 opens the wrong-question book.
     */
    @Test
    fun recordsCountWrongAnswersCollectionsAndStudyTime() {
        val screen = Account.signedInMine()
        // These direct API calls add one collected listening item and one submitted reading
        // answer, which give the two counts of 1 asserted below.
        runBlocking {
            ApiService.mService.collectListen("""{"id":3}""".toRequestBody("application/json".toMediaType()))
            ApiService.mService.testSubmit(TestSubmitReq(1, listOf(Answer(1011, "daily_life", 5, "[]")), 101, 5, "reading"))
        }
        // The counts and today's study time are read only after this pause and the round trip to
        // the wrong-question book.
        screen.pause(1200)
        screen.click("错题本")
        assertTrue(screen.activity is XlxWrongQuestionsActivity)
        screen.back()
        screen.pause(300)
        val texts = screen.texts()
        // A record's value is the text right after its title in the screen's text list. For
        // example, if 错题本 is at index 4, its count is read from index 5.
        fun record(title: String) = texts[texts.indexOf(title) + 1]
        assertEquals(listOf("1", "1"), listOf(record("错题本"), record("我的收藏")))
        assertTrue(record("今日学习时长").toInt() > 0)
        val grid = screen.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.alvenia.toefl.R.id.rv_learning)
        assertTrue((grid.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.any { (it as Density).today == 1 && it.duration > 0 })
    }

    @Test
    fun signedOutTheMineTabOffersSignInAndItsCardsLeadToLogin() {
        val screen = Account.mine()
        assertTrue(screen.texts().contains("注册/登录"))
        // Card 1 is tapped through the fragment itself. While signed out, this is expected to
        // start the login screen.
        Account.mineFragment(screen).onCardItemOnclick(1)
        screen.idle()
        assertEquals("LoginActivity", screen.activity.javaClass.simpleName)
    }

    @Test
    fun versionRowTellsTheReleasedVersion() {
        val screen = Account.mine()
        screen.click("版本详情")
        screen.pause(300)
        assertTrue(screen.texts().contains("toast: 当前版本是1.4.8，最新版本是1.4.8"))
    }
}
