package com.alvenia.toefl.acct

import android.app.Activity
import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.LoginActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment

/** Test helpers of the account area: signing up on the stand-in, signing in through the app. */
object Account {
    private var next = 0

    /** A phone number no other test used. */
    fun newPhone() = "13" + (100_000_000 + (System.currentTimeMillis() * 10 + next++) % 900_000_000)

    /** Signs the phone up on the server stand-in (its first login), so that the app's login is a returning user's. */
    fun signedUp(phone: String): String {
        val body = """{"phone":"$phone","captcha":"000000"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.StubServer.start() + "app/login").post(body).build()
        OkHttpClient().newCall(request).execute().use { return it.body!!.string() }
    }

    /** The login screen, opened as the app's screens open it for a signed-out user. */
    fun loginScreen(): Screen {
        server.StubServer.start()
        return Screen(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
    }

    /** Signs in on the login screen with the SMS code the stand-in issued. */
    fun login(screen: Screen, phone: String) {
        screen.type("请输入手机号", phone)
        screen.click("获取")
        screen.pause(300)
        screen.type("请输入验证码", server.StartRoutes.smsCode(phone))
        (screen.activity as LoginActivity).view.checkImage.performClick()
        screen.click("登录/注册")
        screen.pause(300)
    }

    /** Signed in as a returning user; the login screen has closed. */
    fun signedIn(phone: String = newPhone()): Screen {
        signedUp(phone)
        return loginScreen().also { login(it, phone) }
    }

    /** The Mine tab of the app started from its launcher. */
    fun mine(): Screen {
        server.StubServer.start()
        return Screen.launcher().apply { click("#tabMe") }
    }

    /** The Mine tab, signed in (as a returning user) on the login screen it opens. */
    fun signedInMine(phone: String = newPhone()): Screen {
        signedUp(phone)
        return mine().also {
            it.click("注册/登录")
            login(it, phone)
        }
    }

    fun mineFragment(screen: Screen) =
        (screen.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<com.alvenia.toefl.ui.fragments.MineFragment>().first()

    fun open(screen: Screen, screenClass: Class<out Activity>): Activity {
        screen.open(Intent(RuntimeEnvironment.getApplication(), screenClass))
        return screen.activity
    }
}
