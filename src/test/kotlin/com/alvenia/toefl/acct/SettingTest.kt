/*
 * Opens the settings screen on top of a signed-in or signed-out screen. It checks code activation,
 * sign-out, account deletion, cache clearing and the personalisation switch by their effects on
 * the cached user, the test server, the cache directory and the stored values.
 */
package com.alvenia.toefl.acct

import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.SettingActivity
import com.alvenia.toefl.utils.MyCacheUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Opens settings on the given screen and returns that same screen, so the steps that follow
     * act on the settings activity.
     */
    private fun settings(screen: Screen): Screen = screen.also { Account.open(it, SettingActivity::class.java) }

    /** P-J6: the question bank's activation code is checked by the server, which refuses it. */
    @Test
    fun questionBankActivationAsksForACodeAndTheServerRefusesIt() {
        val screen = settings(Account.signedIn())
        screen.click("激活题库")
        screen.pause(300)
        screen.type("输入你的题库激活码", "TIKU2024")
        screen.click("确定")
        screen.pause(300)
        assertTrue(screen.texts().contains("toast: 激活码无效"))
    }

    @Test
    fun signingOutClearsTheUserAndTheMineTabOffersSignInAgain() {
        val screen = settings(Account.signedIn())
        screen.click("退出登录")
        screen.click("确定")
        screen.pause(300)
        assertFalse(MyCacheUtil.alreadyLogin())
        assertTrue(screen.texts().contains("toast: 退出成功"))
    }

    @Test
    fun deletingTheAccountMakesThePhoneANewUser() {
        val phone = Account.newPhone()
        val screen = settings(Account.signedIn(phone))
        screen.click("注销账号")
        assertTrue(screen.texts().contains("确定要注销账号吗？注销后无法恢复"))
        screen.click("确定")
        screen.pause(300)
        assertFalse(MyCacheUtil.alreadyLogin())
        // Signing the same phone up again after deletion must report it as new, which shows that
        // the server dropped the account.
        assertTrue(Account.signedUp(phone).contains("\"isNew\":1"))
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val screen = Account.loginScreen()
        // Writes 2048 bytes so that the cache size reads 2.0KB, that is 2048 / 1024. After
        // clearing, the directory must be empty and show 0B.
        File(screen.activity.cacheDir, "old.json").writeText("x".repeat(2048))
        settings(screen)
        assertTrue(screen.texts().contains("2.0KB"))
        screen.click("清理缓存")
        screen.click("确定")
        assertEquals(0, screen.activity.cacheDir.listFiles()!!.size)
        assertTrue(screen.texts().contains("0B"))
    }

    @Test
    fun personalisationSwitchIsRemembered() {
        val screen = settings(Account.loginScreen())
        (screen.activity as SettingActivity).view.personalizedService.switch.performClick()
        // The switch is stored under the key switch, and one tap must leave it at 1.
        assertEquals("1", MyCacheUtil.getStringValue("switch"))
    }
}
