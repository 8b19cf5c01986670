/*
 * Drives the online-school flows end to end under Robolectric on a fixed 411x891dp screen, against
 * the server that setUp starts. SchoolRoutes keeps what that server received (heartbeats,
 * passwords, sign-ins, comments) for the asserts. Most tests take the cloud access token from
 * MineViewModel.getWxToken and open FullWebViewActivity on a course page. They then call its
 * JavaScript bridge directly to reach the native player or chatroom, or open WxMainActivity after
 * signing in through getWxAccessToken2. wait advances the main looper until a callback lands, and
 * find and editableNodes search view trees and Compose semantics for the widgets to drive.
 */
package com.alvenia.toefl.school

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alvenia.toefl.App
import com.alvenia.toefl.Screen
import com.alvenia.toefl.acct.Account
import com.galdalor.chatroom.chatroom.ChatroomActivity
import com.galdalor.chatroom.chatroom.view.ImageMsgDialog
import com.google.gson.JsonObject
import com.hjq.http.EasyConfig
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.alvenia.toefl.network.TokenCallback
import com.alvenia.toefl.ui.fragments.getLiveRoomId
import com.alvenia.toefl.ui.page.WxMainActivity
import com.alvenia.toefl.ui.page.wxweb.FullWebViewActivity
import com.alvenia.toefl.ui.viewmodel.MineViewModel
import com.tencent.liteav.demo.player.download.EditDownloadedActivity
import com.tencent.liteav.demo.player.download.VideoCacheActivity
import com.tencent.liteav.demo.player.uipage.SuperPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import server.SchoolRoutes

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SchoolJobsTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test starts the server before any screen opens, because the first page load and
        // token request go to it.
        server.StubServer.start()
        // The host's media player plays any source as a 10-minute video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
    }

    /** The cloud API's access token, asked for as the Mine tab's "my class" does. */
    private fun accessToken(): String {
        // Starts empty and is set by the callback. If no token arrives within wait's 100 rounds,
        // the empty string is returned.
        var token = ""
        MineViewModel().getWxToken(object : TokenCallback {
            override fun onTokenReceived(received: String) {
                token = received
            }

            // error() throws, so a refused token request fails the test instead of returning an
            // empty token.
            override fun onError(errorMessage: String) = error(errorMessage)
        })
        wait { token.isNotEmpty() }
        return token
    }

    /** Callbacks come on the main thread, behind the frames: the clock moves so that both run. */
    private fun wait(done: () -> Boolean) = repeat(100) { if (!done()) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }

    /**
     * Depth-first and pre-order: the view itself wins if it is a cls and passes match. Otherwise
     * the children are tried in index order and the first hit is returned. Null means nothing
     * matched; a view that is not a ViewGroup ends its branch.
     */
    private fun <T : View> find(v: View, cls: Class<T>, match: (T) -> Boolean = { true }): T? = if (cls.isInstance(v) && match(cls.cast(v))) cls.cast(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), cls, match) } }

    /**
     * Each call requests a fresh access token, so every page is opened with the extras the Mine
     * tab would pass.
     */
    private fun webPage(url: String) = Screen(Intent(app, FullWebViewActivity::class.java).putExtra("title", "课程")
        .putExtra("url", url).putExtra("showMore", 1).putExtra("token", accessToken()).putExtra("phone", "13800000000"))

    /**
     * Takes the first WebView in the window and the object registered under "androids". Calling
     * its methods replays what the page's script would call.
     */
    private fun bridge(screen: Screen) = shadowOf(find(screen.activity.window.decorView, WebView::class.java))
        .getJavascriptInterface("androids") as FullWebViewActivity.JsInteractionInterface

    @Test
    fun courseVideoPlaysWithChaptersAndSubtitlesThenDownloadsAndPlaysOffline() {
        val screen = webPage("https://wx.example/#/zhibo?setid=501")
        // view_time 0 starts video 9001 from the beginning. The ids tie it to class 601, course
        // 501 and chapter 21.
        bridge(screen).goNativeVideoPlayer("""{"class_id":601,"video_Id":9001,"course_id":501,"chapter_id":21,"view_time":0}""")
        screen.pause(1500)
        assertTrue(screen.activity is SuperPlayerActivity)
        val texts = screen.texts()
        assertTrue(texts.toString(), "第1章  听力基础" in texts && "01  讲座题型" in texts && "校园对话" in texts)
        assertTrue("字幕" in texts)
        // Six more seconds of playback let the player report progress. The server records these
        // heartbeats under "f9001".
        screen.pause(6000)
        assertTrue(SchoolRoutes.HEARTBEATS["f9001"].orEmpty().isNotEmpty())
        // Moving on to another video reports how far this one got: the school lists it as watched.
        screen.click("校园对话")
        screen.pause(1500)
        // The history check opens a separate Screen. The first one stays on the player for the
        // cache steps below.
        val history = school()
        history.click("历史观看")
        assertTrue(history.texts().toString(), "讲座结构" in history.texts())

        // Picks a chapter in the cache panel and starts the download. The pause gives it time to
        // finish before the list opens.
        screen.click("缓存")
        screen.click("笔记方法")
        screen.click("开始缓存")
        screen.pause(1500)
        screen.click("缓存列表")
        assertTrue(screen.activity is VideoCacheActivity)
        // The cache list groups downloads under the course title, with a video count and a size.
        assertTrue(screen.texts().toString(), "托福听力精讲" in screen.texts() && "1个视频" in screen.texts() && "1M" in screen.texts())
        screen.click("托福听力精讲")
        assertTrue(screen.activity is EditDownloadedActivity)
        assertTrue("笔记方法" in screen.texts())

        // Offline: the school can't be reached, so the downloaded file plays.
        EasyConfig.with(OkHttpClient()).setServer("http://127.0.0.1:9/").into()
        // With the server address pointing at a closed local port, this click can succeed only
        // from the downloaded copy.
        screen.click("笔记方法")
        screen.pause(1500)
        assertTrue(screen.activity is SuperPlayerActivity)
        // The total "10:00" comes from the 600_000 ms duration that setUp gives every source.
        assertTrue(screen.texts().toString(), "笔记方法" in screen.texts() && screen.texts().any { it.endsWith("/ 10:00") })
    }

    /** The online school's login token (wxPhoneLogin), which the app keeps as App.instance.wxLoginToken. */
    private fun loginToken(accessToken: String, phone: String = "13800000000"): String {
        // Set by the callback, which only signals completion. The token itself is read from
        // App.instance.wxLoginToken, where the call stores it.
        var done = false
        MineViewModel().getWxAccessToken2(accessToken, phone) { done = true }
        wait { done }
        return App.instance.wxLoginToken
    }

    @Test
    fun webPageLoadsWithoutCacheAndItsBridgeOpensTheLiveRoom() {
        // Camera, image and audio permissions are granted up front for the chatroom this test
        // reaches.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO)
        val screen = webPage("https://wx.example/#/zhibo?setid=502")
        val loaded = shadowOf(find(screen.activity.window.decorView, WebView::class.java)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("https://wx.example/?random=") && loaded.endsWith("/#/zhibo?setid=502"))
        // The live URL carries the room id (ds_id=7001) and the school login token, as the page
        // would pass them.
        bridge(screen).goNativeChatroom("https://wx.example/live?ds_id=7001&token=" + loginToken(accessToken()))
        screen.pause(1500)
        assertTrue(screen.activity is ChatroomActivity)
        assertTrue(screen.texts().toString(), "互动聊天" in screen.texts() && "公告: 欢迎来到直播间" in screen.texts())
    }

    @Test
    fun customSpeedThatIsNoNumberIsRefusedWithAHint() {
        val screen = webPage("https://wx.example/#/zhibo?setid=501")
        bridge(screen).goNativeVideoPlayer("""{"class_id":601,"video_Id":9001,"course_id":501,"chapter_id":21,"view_time":0}""")
        screen.pause(1500)
        screen.click("倍速")
        // "1..5" does not parse as a number, so the dialog refuses it with the hint toast instead
        // of changing speed.
        screen.type("#superplayer_rb_speed300", "1..5")
        screen.click("确定")
        assertTrue(screen.texts().toString(), "toast: 请输入3以内的倍速" in screen.texts())
    }

    /** The school as "my class" opens it: signed in to the school (wxLoginToken), with the cloud token, fans id and phone. */
    private fun school(): Screen {
        // Signs in to the school before WxMainActivity opens, so its pages find
        // App.instance.wxLoginToken set. The one-second pause lets the first tab load.
        val token = accessToken()
        loginToken(token)
        return Screen(Intent(app, WxMainActivity::class.java).putExtra("token", token)
            .putExtra("id", 3001).putExtra("phone", "13800000000")).also { it.pause(1000) }
    }

    @Test
    fun onlineSchoolShowsCoursesTimetableAndProfileAndChangesThePassword() {
        val screen = school()
        assertTrue(screen.texts().toString(), "托福听力精讲" in screen.texts() && "开课：2026-09-01" in screen.texts())
        assertTrue(screen.texts().toString(), "口语 Task 1 直播课" in screen.texts() && "进入课堂" in screen.texts())
        screen.click("开始学习")
        assertTrue(screen.activity is FullWebViewActivity)
        // The course link carries the set and class ids plus the student's login token, whose
        // values begin with "stu-".
        assertTrue(screen.activity.intent.getStringExtra("url")!!.contains("setid=501&class_id=601&token=stu-"))
        screen.back()

        screen.click("#tabMe")
        screen.pause(500)
        assertTrue(screen.texts().toString(), "王同学" in screen.texts())
        screen.click("设置")
        screen.click("修改密码")
        screen.click("获取验证码")
        screen.pause(500)
        // Compose text fields come back in tree order: the code field first, then the new
        // password. The code is the one the server saved for this phone when "获取验证码" was pressed.
        val fields = editableNodes(screen)
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(SchoolRoutes.PWD_CODES["13800000000"]!!))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("newPass1"))
        screen.click("确认")
        screen.pause(1000)
        assertEquals("newPass1", SchoolRoutes.PASSWORDS[3001])
    }

    @Test
    fun liveClassFromTheTimetableSignsInAndSendsAChatMessage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO)
        val screen = school()
        screen.click("进入课堂")
        screen.pause(1500)
        assertTrue(screen.activity is ChatroomActivity)
        assertTrue(screen.texts().toString(), "口语课签到" in screen.texts())
        screen.click("签到")
        screen.pause(500)
        // Sign-ins are keyed "room/user", so "7001/3001" is user 3001 in room 7001.
        assertEquals("s7001", SchoolRoutes.SIGNED["7001/3001"])
        screen.type("#editTextMessage", "老师好")
        screen.click("#buttonSendMessage")
        screen.pause(500)
        // Each room's comments are kept in send order, so the last entry is the message just sent.
        assertEquals("老师好", SchoolRoutes.COMMENTS["7001"]!!.last().get("content").asString)
        assertTrue(screen.texts().toString(), "老师好" in screen.texts())

        // A picture message: the picked picture is uploaded (COS) and sent with its address.
        val room = screen.activity
        // The picker launched by "选择图片" is closed with back. receiveResult then hands the room a
        // result as if ImageGridActivity had returned one item, a three-byte file in the cache
        // directory.
        screen.click("#buttonMoreFuntionInText")
        screen.click("选择图片")
        screen.back()
        val picked = java.io.File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(room).receiveResult(Intent(app, ImageGridActivity::class.java), ImagePicker.RESULT_CODE_ITEMS,
            Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(ImageItem(picked.path))))
        screen.pause(1000)
        // The picked picture is shown in an ImageMsgDialog. Its "发送" text view is clicked to
        // upload and send it.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<ImageMsgDialog>().last()
        find(dialog.window!!.decorView, TextView::class.java) { it.text == "发送" }!!.performClick()
        screen.pause(500)
        val picture = SchoolRoutes.COMMENTS["7001"]!!.last().get("pic_url").asString
        assertTrue(picture, picture.endsWith("files/cos/im/88/picked.png"))

        // Back in the room later, the history shows the message.
        screen.back()
        // Reopening the room loads its history from the server, so the earlier text message must
        // reappear.
        screen.click("进入课堂")
        screen.pause(1500)
        assertTrue(screen.texts().toString(), "老师好" in screen.texts())
    }

    @Test
    fun teachersDeleteNoticeRemovesEveryCommentItNames() {
        // Seeds room 7002 with two text comments, ids c1 and c2, before the room opens.
        SchoolRoutes.COMMENTS["7002"] = arrayListOf("c1" to "第一条留言", "c2" to "第二条留言").mapTo(ArrayList()) { (id, text) ->
            JsonObject().apply { addProperty("_id", id); addProperty("module", "text_comment"); addProperty("nick", "小李"); addProperty("content", text) }
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO)
        val screen = webPage("https://wx.example/#/zhibo?setid=502")
        bridge(screen).goNativeChatroom("https://wx.example/live?ds_id=7002&token=" + loginToken(accessToken()))
        // Polls for up to 20 × 250 ms = 5 s until both seeded comments are shown.
        repeat(20) { if ("第二条留言" !in screen.texts()) screen.pause(250) }
        assertTrue(screen.texts().toString(), "第一条留言" in screen.texts() && "第二条留言" in screen.texts())
        // The teacher deletes both comments at once, the newer named first.
        val notice = JsonObject().apply { addProperty("from", "teacher"); addProperty("type", 0)
            addProperty("content", """{"module":"delete_comment","_id":["c2","c1"]}""") }
        // The notice goes on the room's queue under "cr7002". The list is locked while adding,
        // because the server reads it from another thread.
        SchoolRoutes.ROOM_MESSAGES.computeIfAbsent("cr7002") { ArrayList() }.let { synchronized(it) { it.add(notice) } }
        // Polls for up to five seconds until the deleted comments leave the screen.
        repeat(20) { if ("第一条留言" in screen.texts()) screen.pause(250) }
        assertTrue(screen.texts().toString(), "第一条留言" !in screen.texts() && "第二条留言" !in screen.texts())
    }

    @Test
    fun studentSignsUpAndOpensTheSchoolFromMineWhereCustomerServiceOffersTheNumber() {
        // Signs up a second phone number and opens the Mine tab, whose "我的课堂" leads into the
        // school.
        val screen = Account.signedInMine("13900000000")
        screen.pause(1000)
        screen.click("我的课堂")
        screen.pause(1500)
        assertTrue(screen.activity is WxMainActivity)
        screen.click("#tabMe")
        screen.click("联系客服")
        screen.pause(500)
        assertTrue(screen.texts().toString(), "400-820-0000" in screen.texts())
    }

    private fun editableNodes(screen: Screen): List<SemanticsNode> {
        // The search takes the activity window plus every shown dialog and walks all their views.
        // It keeps the Compose roots, walks their unmerged semantics trees and returns the nodes
        // that accept SetText.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        return (listOf(screen.activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    }

    @Test
    fun expiredTokensStrangeRoomIdsAndOtherClassesRoomsAreRefused() {
        // With an unaccepted token, WxMainActivity finishes by itself within half a second.
        val expired = Screen(Intent(app, WxMainActivity::class.java).putExtra("token", "expired").putExtra("id", 3001).putExtra("phone", "13800000000"))
        expired.pause(500)
        assertTrue(expired.activity.isFinishing)

        // getLiveRoomId trims a bare id, takes ds_id from a URL, and returns "" when no ds_id is
        // present.
        assertEquals("7001", getLiveRoomId(" 7001\n"))
        assertEquals("7002", getLiveRoomId("https://wx.example/live?ds_id=7002&token=t"))
        assertEquals("", getLiveRoomId("https://wx.example/live?room=7002"))

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO)
        val screen = webPage("https://wx.example/#/zhibo?setid=502")
        // The other phone's login is used to ask for room 7003, which that account's classes do
        // not include.
        bridge(screen).goInteractionChatroom("7003", loginToken(accessToken(), "13900000000"))
        screen.pause(1000)
        assertEquals("您没有班课权限!", ShadowToast.getTextOfLatestToast())
        // The room either never opened or is already closing.
        assertTrue(screen.activity !is ChatroomActivity || screen.activity.isFinishing)
    }
}
