package com.alvenia.toefl.acct

import com.alvenia.toefl.ui.page.AimActivity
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
        screen.type("考试时间（yyyy-MM-dd）", LocalDate.now().plusDays(30).toString())
        screen.click("保存")
        screen.pause(300)
        val mine = Account.mineFragment(screen)
        assertEquals("105", mine.target)
        assertTrue(screen.texts().containsAll(listOf("105", "30")))
    }

    @Test
    fun signedOutTheMineTabOffersSignInAndItsCardsLeadToLogin() {
        val screen = Account.mine()
        assertTrue(screen.texts().contains("注册/登录"))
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
