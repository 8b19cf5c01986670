package com.alvenia.toefl.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.Screen
import com.alvenia.toefl.acct.Account
import com.alvenia.toefl.calendarView.BaseView
import com.alvenia.toefl.calendarView.CalendarView
import com.alvenia.toefl.ui.page.AllStudyDataActivity
import com.alvenia.toefl.ui.page.BaseWebActivity
import com.alvenia.toefl.ui.page.ExamPlacesDetailActivity
import com.alvenia.toefl.ui.page.ExamPrepKitActivity
import com.alvenia.toefl.ui.page.ExaminationLocationQueryActivity
import com.alvenia.toefl.ui.page.ExoplayTestActivity
import com.alvenia.toefl.ui.page.FullWebViewActivity
import com.alvenia.toefl.ui.page.FunKnowledgeActivity
import com.alvenia.toefl.ui.page.InterestClassActivity
import com.alvenia.toefl.ui.page.LiWuActivity
import com.alvenia.toefl.ui.page.MainActivity
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.MyPdf2Activity
import com.alvenia.toefl.ui.page.TipsActivityCompose
import com.alvenia.toefl.ui.page.ReportingTypeActivity
import com.alvenia.toefl.ui.page.VideoListPlayActivity
import com.alvenia.toefl.ui.viewmodel.VideoPlayerViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.SharedPreferencesHelper
import android.content.pm.ActivityInfo
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.ui.fragments.CurriculumFragment
import com.alvenia.toefl.ui.fragments.HomeFragment_new
import com.alvenia.toefl.ui.fragments.HomeKnowledgeAdapter
import cn.jzvd.Jzvd
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeAreaTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before
    fun server() {
        base = server.StubServer.start()
    }

    private fun get(path: String) = OkHttpClient().newCall(Request.Builder().url(base + path)
        .header("Authorization", MyCacheUtil.token).build()).execute().body!!.string()

    /** M-J22: from the launcher, the home tab shows the server's home reply. */
    @Test
    fun launcherShowsTheHomeTab() {
        val screen = Screen.launcher()
        screen.pause(1000)
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("托福资料库", "真题", "30天冲刺营", "1.3万人参加", "阅读提分技巧", "托福考试流程")))
    }

    /** M-J22: the floating gift leads to the gift screen; it shows only in the first four days after the first start. */
    @Test
    fun floatingGiftShowsInTheFirstFourDays() {
        Account.signedIn()
        val screen = Screen.launcher()
        screen.pause(500)
        assertEquals(View.VISIBLE, screen.activity.findViewById<View>(R.id.myFloatLayout).visibility)
        SharedPreferencesHelper(app, "umeng").put("after4Day", System.currentTimeMillis() - 1)
        screen.click("#ivContentImg")
        assertTrue(screen.activity.toString(), screen.activity is LiWuActivity)
        screen.back()
        screen.pause(500)
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.myFloatLayout).visibility)
    }

    /** M-J22: a video marked "not interested" in the video feed is gone from the home's videos once they reload. */
    @Test
    fun videoHiddenInTheFeedIsGoneFromTheHome() {
        Account.signedIn()
        val screen = Screen.launcher()
        screen.pause(500)
        screen.click("托福考试流程")
        assertTrue(screen.activity.toString(), screen.activity is VideoListPlayActivity)
        screen.click("#ll_more")
        screen.click("不感兴趣")
        screen.pause(500)
        screen.back()
        val home = (screen.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment_new>().first()
        home.onRefresh()
        screen.pause(500)
        val videos = home.requireView().findViewById<RecyclerView>(R.id.rv_designCourseList).adapter as HomeKnowledgeAdapter
        assertEquals(listOf("如何备考口语"), videos.data.map { it.title })
    }

    /** M-J22: back during a course video played full screen leaves the player, not the app. */
    @Test
    fun backLeavesTheFullScreenCourseVideoFirst() {
        val screen = Screen.launcher()
        screen.pause(500)
        screen.click("阅读提分技巧")
        assertTrue(Jzvd.CURRENT_JZVD != null)
        screen.back()
        assertTrue(Jzvd.CURRENT_JZVD == null && !screen.activity.isFinishing)
        screen.back()
        assertTrue(screen.activity.isFinishing)
    }

    /** M-J23: the course tab shows the course centre and the home tab's videos; the course list waits for activation. */
    @Test
    fun courseTabShowsTheCourseCentreAndKeepsTheCoursesBehindActivation() {
        Account.signedIn()
        val screen = Screen.launcher()
        screen.click("#tabCurriculum")
        screen.pause(1000)
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("托福零基础班", "已有 2.4万 人学习", "托福1v1定制课")))
        val course = (screen.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CurriculumFragment>().first()
        // The home tab's fun-knowledge videos, handed over by MainActivity.
        assertEquals(2, course.requireView().findViewById<RecyclerView>(R.id.rv_designCourseList).adapter!!.itemCount)
        assertEquals(View.GONE, course.requireView().findViewById<View>(R.id.rv_main_course).visibility)
    }

    /** P-J11: a course offer opens its web page, whose button goes to WeChat (absent here). */
    @Test
    fun courseOfferOpensItsWebPageWithTheWeChatButton() {
        val screen = Screen.launcher()
        screen.click("#tabCurriculum")
        screen.pause(500)
        screen.click("#fl_basic_lass")
        screen.pause(500)
        assertTrue(screen.activity.toString(), screen.activity is BaseWebActivity)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("托福零基础班", "咨询课程")))
        screen.click("咨询课程")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().contains("toast: 请首先安装微信!"))
    }

    /** P-J37: the home entry opens the exam kit; its test-centre tab lists the centres, each with its details. */
    @Test
    fun examKitListsTheTestCentresWithTheirDetails() {
        val screen = Screen.launcher()
        screen.pause(500)
        screen.click("#fg_examination")
        screen.pause(500)
        assertTrue(screen.activity.toString(), screen.activity is ExamPrepKitActivity)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("报名流程", "考试流程", "考位查询", "北京语言大学考点", "中山大学考点")))
        screen.click("北京语言大学考点")
        assertTrue(screen.activity.toString(), screen.activity is ExamPlacesDetailActivity)
        assertTrue(screen.texts().toString(), screen.texts().contains("北京市海淀区学院路15号"))
        screen.click("${base}h5/blcu.html")
        assertTrue(screen.activity.toString(), screen.activity is BaseWebActivity)
        assertTrue(screen.texts().toString(), screen.texts().contains("进校要求"))
    }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** P-J37: the coming exam dates are marked on their days; a day of another month can't be picked. */
    @Test
    fun examDatesAreMarkedAndOnlyTheShownMonthsDaysArePicked() {
        val screen = Screen(Intent(app, ExaminationLocationQueryActivity::class.java))
        screen.pause(500)
        val activity = screen.activity as ExaminationLocationQueryActivity
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        val month = calendar.monthViewPager.getChildAt(0) as BaseView
        val next = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, 1) }
        activity.onTimeConfirm(next.time, null)
        val marked = month.items.filter { it.scheme == "考" && it.isCurrentMonth }
        assertTrue(marked.toString(), marked.size == 2 && marked.all { it.month == next.get(java.util.Calendar.MONTH) + 1 })
        activity.onTimeConfirm(GregorianCalendar(2025, 2, 15).time, null)
        assertTrue(screen.texts().toString(), screen.texts().contains("2025年3月"))
        // March 2025 starts on a Saturday: the first row shows Feb 23 to Mar 1, the second starts on Mar 2.
        val width = month.width / 7f
        val height = month.height / month.items.size.div(7).toFloat()
        tap(month, width * 1.5f, height * 1.5f)
        assertEquals("20250303", calendar.selectedCalendar.toString())
        tap(month, width * 0.5f, height * 0.5f)
        assertEquals("20250303", calendar.selectedCalendar.toString())
    }

    /** P-J37: the city picker's first entry, Beijing, finds its test centre, whose details show once picked. */
    @Test
    fun beijingFromTheCityPickerFindsItsTestCentre() {
        val screen = Screen(Intent(app, ExaminationLocationQueryActivity::class.java))
        screen.click("#tv_more")
        assertTrue(screen.activity.toString(), screen.activity is ExamPlacesDetailActivity)
        screen.click("#ll_sel_city")
        screen.click("确定")
        screen.pause(500)
        screen.click("#llSelKd")
        screen.click("确定")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("北京市", "北京语言大学考点", "北京市海淀区学院路15号")))
    }

    private fun taken() = Regex("\"id\":101,[^}]*\"receiveNum\":(\\d+)").find(get("data/data/apiList"))!!.groupValues[1].toInt()

    /** P-J38: the study materials are listed; taking one is counted and leads to WeChat. */
    @Test
    fun studyMaterialIsCountedWhenTaken() {
        Account.signedIn()
        val taken = taken()
        val screen = Screen.launcher()
        screen.pause(500)
        screen.click("#llAllDesigndata")
        screen.pause(500)
        assertTrue(screen.activity.toString(), screen.activity is AllStudyDataActivity)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("TPO 1-75 真题", "托福核心词汇3000")))
        screen.click("#ll_get")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().contains("toast: 请首先安装微信!"))
        assertEquals(taken + 1, taken())
    }

    /** P-J39: a fun-knowledge video is liked, then reported, which also hides it from the list. */
    @Test
    fun funVideoIsLikedThenReportedAndHidden() {
        val screen = Screen.launcher()
        // The home tab's page comes in with the pager's layout; a loaded machine may take longer than a phone.
        repeat(20) { if ("全部视频 >" !in screen.texts()) screen.pause(250) }
        screen.click("#ll_fun")
        assertTrue(screen.activity.toString(), screen.activity is LoginActivity)
        Account.login(screen, Account.newPhone().also { Account.signedUp(it) })
        screen.click("#ll_fun")
        screen.pause(500)
        assertTrue(screen.activity.toString(), screen.activity is FunKnowledgeActivity)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("考试须知", "备考方法", "托福考试流程")))
        screen.click("托福考试流程")
        screen.pause(500)
        assertTrue(screen.activity.toString(), screen.activity is VideoListPlayActivity)
        screen.click("#ll_discover_like")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("toast: 点赞成功", "9")))
        screen.click("#ll_more")
        screen.click("举报")
        assertTrue(screen.activity.toString(), screen.activity is ReportingTypeActivity)
        screen.pause(500)
        screen.click("画质不清")
        screen.type("#ed_repcontent", "看不清字幕")
        screen.click("#bt_submit")
        screen.pause(500)
        assertTrue(server.HomeRoutes.REPORTS.contains(mapOf("numbering" to "1", "type" to "2", "reportType" to "2", "describe" to "看不清字幕")))
        assertFalse(get("app/knowledgeList?type=exam").contains("托福考试流程"))
    }

    /** M-J22: the open-class entry lists the classes of its type, group by group. */
    @Test
    fun openClassEntryListsTheClassesOfItsType() {
        Account.signedIn()
        val screen = Screen.launcher()
        screen.pause(500)
        screen.click("#ll_all_bai")
        // The list comes from the server; a loaded machine may take longer than a phone.
        repeat(20) { if ("听力笔记入门" !in screen.texts()) screen.pause(250) }
        assertTrue(screen.activity.toString(), screen.activity is InterestClassActivity)
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("听力笔记入门", "长难句拆解", "已有1520人学习")) && "学术讨论写作" !in texts)
        assertTrue(texts.indexOf("听力") < texts.indexOf("阅读"))
    }

    /** P-J11: the full-screen web page shows its title and turns landscape for the page's full-screen video. */
    @Test
    fun fullScreenWebPageTurnsLandscapeForItsVideo() {
        val screen = Screen(Intent(app, FullWebViewActivity::class.java).putExtra("url", base + "h5/guide.html").putExtra("title", "备考指南"))
        assertTrue(screen.texts().contains("备考指南"))
        val web = screen.activity.findViewById<WebView>(R.id.mWebView)
        shadowOf(web).webChromeClient!!.onShowCustomView(View(app), object : WebChromeClient.CustomViewCallback {
            override fun onCustomViewHidden() {}
        })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.activity.requestedOrientation)
        assertEquals(View.GONE, web.visibility)
    }

    /** P-J41: the tips screen shows the scoring tips; the video list plays the item in full view. */
    @Test
    fun tipsAndTheVideoListShow() {
        val tips = Screen(Intent(app, TipsActivityCompose::class.java))
        assertTrue(tips.texts().toString(), tips.texts().contains("1.托福评分三个核心维度"))
        val videos = Screen(Intent(app, ExoplayTestActivity::class.java))
        videos.pause(500)
        val model = ViewModelProvider(videos.activity as FragmentActivity)[VideoPlayerViewModel::class.java]
        assertEquals(0, model.currentlyPlayingIndex.value)
    }

    /** M-J29: a user who already has an adviser is offered to reach them instead of the adviser lookup. */
    @Test
    fun userWithAnAdviserIsOfferedToReachThem() {
        Account.signedIn()
        OkHttpClient().newCall(Request.Builder().url(base + "app/appPayments").header("Authorization", MyCacheUtil.token)
            .post("""{"oaid":"test-oaid"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val screen = Screen(Intent(app, AllStudyDataActivity::class.java))
        screen.pause(500)
        screen.click("#ll_get")
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().contains("打开微信"))
    }

    /** P-J40: the PDF screen shows its title and its share button; until the file is in, sharing waits. */
    @Test
    fun pdfIsSharedOnlyOnceDownloaded() {
        val screen = Screen(Intent(app, MyPdf2Activity::class.java).putExtra("pdfUrl", base + "files/none.pdf")
            .putExtra("showShare", 1).putExtra("titleStr", "我的单词表"))
        screen.pause(500)
        assertTrue(screen.texts().toString(), screen.texts().contains("我的单词表"))
        screen.click("#iv_share")
        assertTrue(screen.texts().toString(), screen.texts().contains("toast: 文件还在加载中!"))
    }

    /** M-J23: once the main screen is made anew (the phone turned), the course tab still gets the home tab's videos. */
    @Test
    fun courseTabGetsTheHomeVideosAfterTheMainScreenIsRecreated() {
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        val course = main.supportFragmentManager.fragments.filterIsInstance<CurriculumFragment>().first()
        val videos = course.requireView().findViewById<RecyclerView>(R.id.rv_designCourseList).adapter!!
        repeat(30) { if (videos.itemCount == 0) { Thread.sleep(100); org.robolectric.shadows.ShadowLooper.idleMainLooper() } }
        assertEquals(2, videos.itemCount)
    }
}
