package com.alvenia.toefl.acct

import com.alvenia.toefl.ui.page.LiWuActivity
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.MainActivity
import com.alvenia.toefl.ui.page.NewRegisterActivity
import com.alvenia.toefl.utils.MyCacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /** P-J2 and P-J3: a new phone signs in with its SMS code, then takes the guide to its gift poster. */
    @Test
    fun newUserSignsInWithTheSmsCodeAndTakesTheGuide() {
        val phone = Account.newPhone()
        val screen = Account.loginScreen()
        Account.login(screen, phone)
        assertEquals("用户" + phone.takeLast(4), MyCacheUtil.userInfo.nickName)
        assertTrue(MyCacheUtil.alreadyLogin() && MyCacheUtil.token.isNotEmpty())

        val guide = screen.activity as NewRegisterActivity
        listOf("在职", "四六级", "留学", "生成我的学习计划").forEach { screen.click(it) }
        assertEquals("2", guide.registerBean.basics)
        screen.pause(3000)
        assertTrue(guide.viewModel.guide.value!!.endsWith("poster_primary.png"))
        assertTrue(screen.texts().contains("稍后领取"))
    }

    @Test
    fun aWrongCodeIsRefusedAndNobodyIsSignedIn() {
        val screen = Account.loginScreen()
        screen.type("请输入手机号", Account.newPhone())
        screen.type("请输入验证码", "123456")
        (screen.activity as LoginActivity).view.checkImage.performClick()
        screen.click("登录/注册")
        screen.pause(300)
        assertTrue(screen.activity is LoginActivity)
        assertTrue(screen.texts().contains("toast: 验证码错误"))
        assertFalse(MyCacheUtil.alreadyLogin())
    }

    @Test
    fun aCodeOutsideMainlandChinaGoesToThePhoneWithItsCallingCode() {
        val screen = Account.loginScreen()
        screen.click("+86")
        screen.click("中国香港  +852")
        assertEquals("+852", (screen.activity as LoginActivity).view.countryCode.code.text.toString())
        screen.type("请输入手机号", "51234567")
        screen.click("获取")
        screen.pause(300)
        // Signing in from the agreement sheet (the box left unticked) sends the number with its calling code too.
        screen.type("请输入验证码", server.StartRoutes.smsCode("85251234567"))
        screen.click("登录/注册")
        screen.click("一键登录")
        screen.pause(300)
        assertTrue(MyCacheUtil.alreadyLogin())
    }

    /** P-J3: 稍后领取 brings back the app's one main screen, so back leaves the app instead of returning to the guide. */
    @Test
    fun afterTheGuideBackLeavesTheApp() {
        val screen = Account.mine()
        screen.click("注册/登录")
        Account.login(screen, Account.newPhone())
        listOf("在职", "四六级", "留学", "生成我的学习计划").forEach { screen.click(it) }
        screen.pause(3000)
        screen.click("稍后领取")
        assertTrue(screen.activity is MainActivity)
        screen.back()
        assertTrue(screen.activity.isFinishing)
    }

    /** P-J4: the gift screen shows the poster for the level the guide recorded. */
    @Test
    fun giftScreenShowsThePosterOfTheUsersLevel() {
        val screen = Account.signedIn()
        val gift = Account.open(screen, LiWuActivity::class.java) as LiWuActivity
        screen.pause(300)
        assertTrue(gift.viewModel.imgUrl.value!!.endsWith("poster_primary.png"))
        screen.click("稍后领取")
        assertTrue(screen.activity is MainActivity)
    }
}
