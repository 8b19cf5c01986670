/*
 * Shows a study calendar above the list of live lessons for the selected day, hosted as Compose
 * content inside a fragment. StudyCalendarScreen owns the selected-date header and shows a
 * loading, empty or list state from the MineViewModel flows. CalendarView wraps the native
 * calendar widget: it fetches the month's live days whenever the shown year or month changes and
 * marks those days on the widget. Tapping a date fetches that day's chapters, and tapping a row
 * goes through ItemClickHandler. Both composables work through the same view model instance.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.MineViewModel
import android.app.Activity
import android.widget.LinearLayout
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.DayChapterBean
import com.alvenia.toefl.bean.UiEvent
import com.alvenia.toefl.calendarView.Calendar
import com.alvenia.toefl.calendarView.CalendarView
import com.alvenia.toefl.calendarView.wx.MyCustomWeekBar
import com.alvenia.toefl.calendarView.wx.SingleMonthView
import com.alvenia.toefl.calendarView.wx.SingleWeekView
import com.alvenia.toefl.utils.clickableNoRipple
import java.time.LocalDate
import java.util.HashMap

class WxKcBiaoFragment : BaseVmFragment<MineViewModel>() {
    /**
     * Created lazily on first access, so onCreateView and initView use the same binding whose
     * compose view hosts the UI.
     */
    private val viewBinding by lazy {
        FragmentComposeBinding.inflate(layoutInflater)
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_TOKEN = "key_token"
        private const val KEY_PHONE = "key_phone"

        /**
         * Stores token, id and phone in the arguments. initView asserts that the token and phone
         * strings are non-null, so a fragment created without those arguments throws there.
         */
        fun newInstance(
            token: String,
            id: Int,
            phone: String
        ): WxKcBiaoFragment {
            val fragment = WxKcBiaoFragment()
            val args = Bundle().apply {
                putString(KEY_TOKEN, token)
                putInt(KEY_ID, id)
                putString(KEY_PHONE, phone)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_compose
    }

    var kid = -1
    var phone = ""
    var token = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // getInt returns -1 for a missing key, so this assertion fails only when arguments itself
        // is null. The two getString assertions also fail when their key is absent.
        kid = arguments?.getInt(KEY_ID, -1)!!
        phone = arguments?.getString(KEY_PHONE)!!
        token = arguments?.getString(KEY_TOKEN)!!
        // Passes 1 as type and kid as fansid to the screen.
        viewBinding.compose.setContent {
            StudyCalendarScreen(1, token, kid, phone)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initData() {

    }

}


/**
 * Stacks the calendar, a header showing the selected date, and then a spinner, a no-courses
 * placeholder or the chapter rows. The default viewModel() returns the instance scoped to the
 * nearest ViewModelStoreOwner. That same instance is passed to CalendarView, so both read and
 * write the same flows.
 */
@Composable
fun StudyCalendarScreen(
    type: Int,
    token: String,
    fansid: Int,
    phone: String,
    studyCalendarViewModel: MineViewModel = viewModel()
) {
    // The safe cast leaves activity null when the context is not an Activity. Finishing is then
    // skipped, but row clicks that enter a live room assert it non-null.
    val activity = LocalContext.current as? Activity

    // 1. 观察列表数据
    val dayChaptersList by studyCalendarViewModel.dayChaptersList.collectAsState()
    // The no-argument collectAsState works on StateFlow, and each new value recomposes whatever
    // reads it.
    val isLoading by studyCalendarViewModel.isChaptersLoading.collectAsState()

    // 2. 收集 UiEvent
    val uiEvent by studyCalendarViewModel.uiEvent.collectAsState()

    // 3. 监听事件并结束 Activity
    LaunchedEffect(uiEvent) {
        // The effect restarts only when uiEvent changes, so the session-expired toast and finish
        // happen once per change into ClosePage, not on every recomposition.
        if (uiEvent == UiEvent.ClosePage) {
            ToastUtils.showShort("当前操作已过期，请重新登陆")
            activity?.finish()
        }
    }
    // 监听选中的日期字符串
    var selectedDateStr by remember {
        val currentDate = LocalDate.now()
        // Starts at today and is replaced by each tapped date through the CalendarView callback.
        // The format matches todayStr, so the header agrees with the startup fetch.
        mutableStateOf(String.format("%d-%02d-%02d", currentDate.year, currentDate.monthValue, currentDate.dayOfMonth))
    }

    Column(modifier = Modifier.fillMaxSize(),horizontalAlignment = Alignment.CenterHorizontally) {
        // 日历组件
        CalendarView(type, token, fansid, studyCalendarViewModel) { date -> selectedDateStr = date }

        Spacer(modifier = Modifier.height(40.dp))

        // 标题栏
        Text(
            text = "$selectedDateStr 直播课",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start
        )

        // 使用 when 处理不同的渲染状态
        if (isLoading){
            // Loading takes priority: while isChaptersLoading is true, the spinner shows even if a
            // previous list is still held.
            Box(modifier = Modifier
                .fillMaxSize()
                , contentAlignment = Alignment.TopStart) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center) // 居中
                        .size(36.dp), // 大小
                    color = Color(0xFF00B3FD),      // 加载条的颜色
                )
            }
        }else{
            when {
                dayChaptersList.isEmpty() -> {
                    Box(modifier = Modifier
                        .fillMaxSize()
                        , contentAlignment = Alignment.TopStart) {
                        Text(text = "暂无课程"
                            , modifier = Modifier.align(Alignment.Center) // 居中
                            , color = Color(0xFF111111).copy(alpha = 0.32f), fontSize = 14.sp)
                    }
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ){
                        // Each row builds a new VideoItemContent and invokes it with this
                        // LazyItemScope, so the row is read again by index from dayChaptersList.
                        itemsIndexed(dayChaptersList) { index, bean ->
                            VideoItemContent(dayChaptersList, studyCalendarViewModel, token, phone, activity).invoke(this, index)
                        }
                    }
                }
            }
        }
    }

}

/**
 * Shows the year and month header, arrows that move the widget one month, a toggle between month
 * and week view, and the native calendar. calendarRef lets the effects and click handlers, which
 * run outside the factory, reach the widget.
 */
@Composable
fun CalendarView(
    type: Int,
    token: String,
    fansid: Int,
    studyCalendarViewModel: MineViewModel,
    onDateSelected: (String) -> Unit

) {
    // Null until the AndroidView factory runs; every use goes through ?., so calls made before
    // that do nothing.
    val calendarRef = remember { mutableStateOf<com.alvenia.toefl.calendarView.CalendarView?>(null) }
    // Seeded from the device date, then overwritten by the widget's curYear and curMonth and by
    // each month change it reports.
    var mYear by remember { mutableStateOf(java.time.LocalDate.now().year) }
    var mMonth by remember { mutableStateOf(java.time.LocalDate.now().month.value) }

    // 监听年月变化，自动发起网络请求
    LaunchedEffect(mYear,mMonth) {
        // Runs again, cancelling any launch still in progress, each time mYear or mMonth changes.
        // If the widget opens on the device's month, the keys stay equal and no second request is
        // made.
        studyCalendarViewModel.fetchLiveDays(
            token=token,
            fansid = fansid,
            year = mYear,
            month = mMonth
        )
    }
    // 获取当前系统的今天日期
    val todayStr = remember {
        // remember fixes this at first composition; the LaunchedEffect(Unit) below runs once on
        // entering composition and loads today's chapters before any tap.
        val currentDate = java.time.LocalDate.now()
        String.format(
            "%d-%02d-%02d",
            currentDate.year,
            currentDate.monthValue,
            currentDate.dayOfMonth
        )
    }
    // 界面启动时主动拉取今天的课程数据
    LaunchedEffect(Unit) {
        // 发起请求
        studyCalendarViewModel.fetchDayChapters(token, fansid, todayStr)
    }

    // 收集有直播课的日期
    val daysList by studyCalendarViewModel.liveDaysList.collectAsState()

    // 日期列表变化时为日历标记直播课
    LaunchedEffect(daysList) {
        // Rebuilds the whole mark map on every daysList change. Each entry is parsed with toInt as
        // a day of month, so a non-numeric entry throws. Year and month come from mYear and mMonth
        // as they are when this runs, and entries are keyed by the Calendar's toString(). If
        // calendarRef is still null, the map is dropped until daysList changes again.
        val backupMap = HashMap<String, Calendar>()
        daysList.forEach { dayStr ->
            val calendar = Calendar().apply {
                year = mYear
                month = mMonth
                day = dayStr.toInt()
                scheme = "课"
                schemeColor = -0xb56f1e // 直接赋颜色
            }
            backupMap[calendar.toString()] = calendar
        }
        // 设置日历标记
        calendarRef.value?.setSchemeDate(backupMap)
    }
    // 状态变量管理按钮切换
    var isMonth by remember { mutableStateOf(false) }
    // Column 整体排布
    Column(
        modifier = Modifier
            .fillMaxWidth() // 让 Column 占满宽度
            .padding(top = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally // 水平居中内部的子项
    ) {
        // 头部：年月与前进后退图标
        // Row：横向排布
        Row(
            modifier = Modifier.padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically // 垂直居中内部图标与文字
        ) {
            Text(
                text = "${mYear}年${mMonth}月",
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.misans_heavy))
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Swiping the month view is disabled in the factory, so these arrows move months
            // there. The resulting change reaches mYear and mMonth through
            // setOnMonthChangeListener.
            Image(
                painter = painterResource(R.drawable.icon_rili_previous),
                null,
                modifier = Modifier
                    .size(24.dp) // 设置固定大小
                    .clickableNoRipple { calendarRef.value?.scrollToPre() } // 点击切到上个月
            )
            Spacer(modifier = Modifier.width(24.dp))
            Image(
                painter = painterResource(R.drawable.icon_beici_next),
                null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipple { calendarRef.value?.scrollToNext() } // 点击切到下个月
            )
            Spacer(modifier = Modifier.weight(1f))
            // isMonth starts false, which shows the month pager with the collapse icon and label.
            // Each tap flips it, and the AndroidView update block applies the switch.
            Row(
                modifier = Modifier
                    .padding(end = 20.dp) // 右侧边缘留出20dp距离
                    .background(Color(0x0A111111), RoundedCornerShape(15.dp)) // 半透明黑色
                    .padding(start = 4.dp, top = 3.dp, end = 8.dp, bottom = 3.dp)
                    .clickableNoRipple {
                        isMonth = !isMonth // 点击时在收起和展开之间切换
                    },
                verticalAlignment = Alignment.CenterVertically // 同样垂直居中
            ) {
                // 动态更改所使用的图标资源
                Image(
                    painter = painterResource(if (!isMonth) R.drawable.icon_rili_shouqi else R.drawable.icon_zhankai), // 此处传入收起/展开对应图标
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Text(
                    text = if (!isMonth){ "收起"} else "展开", // 根据状态显示文字
                    color = Color(0xFF8F919F),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp)) // 头部与内部日历的垂直间距

        // AndroidView 整体填充上方
        AndroidView(
            factory = { context ->
                CalendarView(context).apply {

                    this.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    // 只显示当前月并禁止月视图滑动
                    this.setOnlyCurrentMode()
                    this.setWeekStarWithMon()
                    this.setMonthViewScrollable(false)
                    this.setWeekStarWithSun()

                    this.setSelectSingleMode()
                    this.setMonthView(SingleMonthView::class.java)
                    this.setWeekView(SingleWeekView::class.java)
                    this.setWeekBar(MyCustomWeekBar::class.java)


                    // The factory runs once when the view is created, so the reference is stored
                    // once here, before the listeners are attached.
                    calendarRef.value = this

                    // Aligns the header and the keyed live-days fetch with the month the widget
                    // actually opens on.
                    mYear = this.curYear
                    mMonth = this.curMonth
                    this.setOnMonthChangeListener{ year,month->
                        mYear = year
                        mMonth = month // 变化时更新依赖，触发 LaunchedEffect
                    }
                    // 注册日期点击触发装载回调
                    this.setOnCalendarSelectListener(CalendarSelectListener(studyCalendarViewModel, token, fansid, onDateSelected))

                }
            },
            modifier = Modifier
                .fillMaxWidth() // 宽度填满 Column
                .padding(horizontal = 8.dp), // 两侧等比适配padding
            update = { calendarView ->
                // 带过渡动画地切换月视图与周视图
                val transition = android.transition.AutoTransition()
                transition.duration = 200
                android.transition.TransitionManager.beginDelayedTransition(calendarView as ViewGroup, transition)
                if (isMonth) {
                    // beginDelayedTransition runs before these visibility changes so it captures
                    // the old layout and animates to the new one over 200 ms. The update block
                    // reads isMonth, so it reruns when isMonth changes: true shows the week pager,
                    // false the month pager.
                    calendarView.monthViewPager.visibility = View.GONE
                    calendarView.weekViewPager.visibility = View.VISIBLE
                } else {
                    calendarView.monthViewPager.visibility = View.VISIBLE
                    calendarView.weekViewPager.visibility = View.GONE
                }
            }
        )
    }
}


/**
 * 课程条目：序号或状态圆点、课程名称、时间与状态标签
 **/
@Composable
fun VideoItem(
    bean: DayChapterBean,
    index: Int,
    onClick: () -> Unit
) {
    // 状态文字与颜色映射
    val statusText = when (bean.status) {
        // Status 1 means waiting for class, 2 means enter the classroom (the only status
        // ItemClickHandler acts on), 3 means ended, and anything else is unknown.
        1 -> "待上课"
        2 -> "进入课堂"
        3 -> "已结束"
        else -> "未知状态"
    }

    val statusColor = when (bean.status) {
        1 -> Color(0xFF00B3FD) // 待上课：蓝色
        2 -> Color(0x99FF2D2D) // 进入课堂：红色
        3 -> Color(0x475F5F5F) // 已结束：深灰
        else -> Color.Gray
    }

    // IntrinsicSize.Max makes the row as tall as its tallest child, giving the dashed divider's
    // fillMaxHeight a finite height. The left cell shows index + 1 padded to two digits, so index
    // 0 gives 01 and index 11 gives 12; status 2 shows the dot view instead.
    Row(
        modifier = Modifier
            .clickableNoRipple(onClick = onClick)
            .background(Color.White, shape = RoundedCornerShape(10.dp))
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // --- 1. 左侧序号/状态点标注区 ---
        if (bean.status != 2) {
            // 非进入课堂状态：显示序号
            Text(
                text = String.format("%02d", index + 1),
                modifier = Modifier.padding(horizontal = 14.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        } else {
            // 状态 2：由 VideoItemDotView 绘制圆点
            Box(
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .size(20.dp)
                    .background(Color(0x99FF2D2D), shape = CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // Hosts the native dot view, 16dp square, centred in the 20dp circle; the factory
                // runs when the view is first created for this row.
                androidx.compose.ui.viewinterop.AndroidView(
                    factory = { context -> VideoItemDotView(context) },
                    modifier = Modifier.align(Alignment.Center).width(16.dp).height(16.dp)
                )
            }
        }
        // --- 2. 垂直虚线分区 ---
        VerticalDashedLine(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .padding(vertical = 18.dp)
        )

        // --- 3. 课程文案信息主内容区 ---
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 14.dp, top = 18.dp, end = 12.dp, bottom = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column the width left over, so a long name wraps to two
            // lines and ellipsizes instead of pushing the status tag out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                androidx.compose.material.Text(
                    text = bean.name ?: "",
                    color = Color(0xFF111111),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true
                )

                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 时间图标
                    androidx.compose.foundation.Image(
                        painter = painterResource(id = R.drawable.icon_shijian7),
                        contentDescription = "",
                        modifier = Modifier.size(10.dp)
                    )

                    Text(
                        text = bean.formatTimeRange(bean.startTime ?: "", bean.endTime ?: ""),
                        color = Color(0xFF111111).copy(alpha = 0.32f), // 32%
                        fontSize = 11.sp,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }
        }

        // --- 4. 右侧状态彩色胶囊标签区 ---
        Text(
            text = statusText,
            modifier = Modifier
                .padding(end = 12.dp)
                .background(statusColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false
        )
    }
}

/**
 * Draws one dashed line down the horizontal centre of a canvas as wide as the stroke. The pattern
 * alternates dashHeight drawn and dashGap skipped, in pixels. With the defaults at density 2, that
 * is 8px of dash then 8px of gap, repeated to the bottom.
 */
@Composable
fun VerticalDashedLine(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFDDDDDD),
    strokeWidth: Dp = 1.dp,
    dashHeight: Dp = 4.dp,
    dashGap: Dp = 4.dp
) {
    // 沿竖直中线绘制虚线
    Canvas(modifier = modifier.fillMaxHeight().width(strokeWidth)) {
        drawLine(
            color = color,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = strokeWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashHeight.toPx(), dashGap.toPx()))
        )
    }
}
