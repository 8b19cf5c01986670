/*
 * Each test signs in, or opens the login screen, through the Account helpers and then opens one
 * screen directly by its class. It acts on that screen by text, hint or view id, then checks the
 * cached user, the records kept by the test server, or the intent the screen started. The avatar
 * test needs native graphics to write a real PNG and take it through the crop screen.
 */
package com.alvenia.toefl.acct

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.AppListActivity
import com.alvenia.toefl.ui.page.MyHelpActivity
import com.alvenia.toefl.ui.page.NicknameModifyActivity
import com.alvenia.toefl.ui.page.PersonalEditorActivity
import com.alvenia.toefl.ui.page.VIPActivity
import com.alvenia.toefl.utils.MyCacheUtil
import com.yalantis.ucrop.UCropActivity
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The screens the Mine tab opens: profile, membership, feedback and the publisher's other apps. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /** P-J5: a new nickname is saved on the server and shown on the profile screen. */
    @Test
    fun nicknameIsChangedFromTheProfileScreen() {
        val screen = Account.signedIn()
        Account.open(screen, PersonalEditorActivity::class.java)
        screen.click("#llNickName")
        assertTrue(screen.activity is NicknameModifyActivity)
        screen.type("#shInputNickName", "托福达人")
        screen.click("#toolbar_right")
        screen.pause(300)
        assertEquals("托福达人", MyCacheUtil.userInfo.nickName)
        assertTrue(screen.texts().contains("托福达人"))
    }

    /** P-J5: a picked photo opens the crop screen; the cropped picture becomes the avatar, and its address serves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoIsCroppedAndUploadedAsTheAvatar() {
        val screen = Account.signedIn()
        val editor = Account.open(screen, PersonalEditorActivity::class.java)
        val photo = File(editor.cacheDir, "photo.png")
        // An 8×8 PNG is enough to give the crop screen an image it can decode. It is written to
        // the cache directory so that a file URI can point at it.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.click("#llHead")
        val picked = Intent().setData(Uri.fromFile(photo))
        // Delivers the picker's result as if it had returned this file. The request intent must
        // match the one the head row started, or receiveResult finds nothing to answer.
        shadowOf(editor).receiveResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Activity.RESULT_OK, picked)
        screen.idle()
        assertTrue(screen.activity is UCropActivity)
        screen.click("完成")
        screen.pause(300)
        val avatar = MyCacheUtil.userInfo.avatar
        // The avatar address saved after the upload must answer with status 200, which shows that
        // the upload reached the server.
        OkHttpClient().newCall(Request.Builder().url(avatar).build()).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun nicknameWithSpecialCharactersOrTheWrongLengthIsRefused() {
        val screen = Account.signedIn()
        val before = MyCacheUtil.userInfo.nickName
        Account.open(screen, NicknameModifyActivity::class.java)
        // The space makes this name count as containing a special character.
        screen.type("#shInputNickName", "a b")
        screen.click("#toolbar_right")
        assertTrue(screen.texts().contains("toast: 不能包含特殊字符"))
        // A single character is below the two-to-ten range that the toast names. Neither attempt
        // may change the cached nickname.
        screen.type("#shInputNickName", "一")
        screen.click("#toolbar_right")
        assertTrue(screen.texts().contains("toast: 昵称长度2-10个字符"))
        assertEquals(before, MyCacheUtil.userInfo.nickName)
    }

    /** P-J7: membership codes are refused by the stand-in; the screen keeps offering activation. */
    @Test
    fun membershipCodeIsCheckedByTheServer() {
        val screen = Account.signedIn()
        Account.open(screen, VIPActivity::class.java)
        screen.click("激活")
        // A seven-character code gets no toast at all. The eight-character code below reaches the
        // server and is refused, and the membership flag must stay false.
        screen.type("输入你的会员码", "ABC1234")
        screen.click("确定")
        screen.pause(300)
        assertFalse(screen.texts().any { it.startsWith("toast:") })
        screen.type("输入你的会员码", "ABCD1234")
        screen.click("确定")
        screen.pause(300)
        assertTrue(screen.texts().contains("toast: 会员码无效"))
        assertFalse(MyCacheUtil.userInfo.isMember)
    }

    /** P-J8: feedback text reaches the server. */
    @Test
    fun feedbackIsSent() {
        val screen = Account.signedIn()
        Account.open(screen, MyHelpActivity::class.java)
        screen.type("#ed_repcontent", "听力音频加载慢")
        screen.click("#btok")
        screen.pause(300)
        // The test server keeps each feedback it receives in FEEDBACK, so the text is checked on
        // the server side as well as through the toast.
        assertTrue(server.AcctRoutes.FEEDBACK.any { it["text"] == "听力音频加载慢" })
        assertTrue(screen.texts().contains("toast: 感谢您的反馈，技术团队将对此进行优化"))
    }

    /** P-J9: the other app's entry opens that app. */
    @Test
    fun moreAppsOpensThePublishersOtherApp() {
        val screen = Account.loginScreen()
        val list = Account.open(screen, AppListActivity::class.java)
        // Started intents are recorded here without being resolved, so the check reads the package
        // the click aimed at.
        list.findViewById<android.view.View>(R.id.tv_study_jp).performClick()
        assertEquals("com.alvenia.ielts", shadowOf(list).nextStartedActivity.component!!.packageName)
    }

    /** P-J9: with neither the other app nor an app store on the phone, its store page opens in the browser. */
    @Test
    fun withoutTheOtherAppOrAStoreItsStorePageOpensOnTheWeb() {
        val app = RuntimeEnvironment.getApplication()
        // With activity checking on, an intent that nothing resolves cannot be started. The
        // browser component registered below is then the only handler for https views.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("browser", "browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val list = Account.open(Account.loginScreen(), AppListActivity::class.java)
        list.findViewById<android.view.View>(R.id.tv_study_jp).performClick()
        // The web store page carries the other app's package as its id parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.alvenia.ielts", shadowOf(list).nextStartedActivity.dataString)
    }
}
