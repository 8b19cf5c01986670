/*
 * Shows a two-tab learning page: a grid of all courses and a list of watch history, switched by a
 * pill-style tab bar. XueXiFragment reads token, id and phone from its arguments in onCreateView
 * and copies them onto MineViewModel as kid, phone and ls_token in initView. It calls loadCourses
 * in initData and history on every resume. XueXiScreen collects uiEvent and finishes the activity
 * on ClosePage. Its HorizontalPager renders AllKcScreen from viewModel.courses on page 0 and
 * LsScreen from viewModel.historys on page 1. QuanBuItem and ListItem each draw a single course
 * card or history row, and formatSeconds renders watched time as hh:mm:ss.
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
import android.widget.ProgressBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.HistoryBean
import com.alvenia.toefl.bean.UiEvent
import com.alvenia.toefl.bean.WxClassBean
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.launch

class XueXiFragment : BaseVmFragment<MineViewModel>() {

    companion object {
        /**
         * Writes the three values under the private keys. onCreateView reads token and phone back
         * with !!, so both must be present.
         */
        fun newInstance(token: String, id: Int, phone: String) = XueXiFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TOKEN, token)
                putInt(KEY_ID, id)
                putString(KEY_PHONE, phone)
            }
        }

        private const val KEY_TOKEN = "key_token"
        private const val KEY_ID = "key_id"
        private const val KEY_PHONE = "key_phone"
    }

    /**
     * Hold the argument values once onCreateView has run; the defaults are placeholders until
     * then.
     */
    var token = ""
    var kid = -1
    var phone = ""
    private val viewBinding by lazy { FragmentComposeBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_compose

    /**
     * The arguments are read here, before the view is returned. initView and initData both use
     * these fields, so the reads must come first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        kid = arguments?.getInt(KEY_ID, -1)!!
        phone = arguments?.getString(KEY_PHONE)!!
        token = arguments?.getString(KEY_TOKEN)!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // The view model gets kid, phone and token before setContent, so the composables that read
        // them from the view model see real values.
        mViewModel.kid = kid
        mViewModel.phone = phone
        mViewModel.ls_token = token
        viewBinding.compose.setContent {
            XueXiScreen(mViewModel)
        }
    }

    override fun initData() {
        // The course list is loaded once per call to initData.
        mViewModel.loadCourses(token, kid)
    }


    override fun onResume() {
        super.onResume()
        // History reloads on every resume, so watch progress is fetched again after returning from
        // another page.
        mViewModel.history(token, kid)
    }
}


@Composable
private fun XueXiScreen(viewModel: MineViewModel) {
    // The page count is fixed at two, matching the two tabs in JtAppBar.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()
    val allMenuModifier =
        Modifier
            .padding(0.dp, 0.dp, 0.dp, 0.dp)

    // A safe cast: when the context is not an Activity, this is null and the finish call below is
    // skipped.
    val activity =
        (LocalContext.current as? Activity)
    val uiEvent by viewModel.uiEvent.collectAsState()

    // Close the page when the session has expired
    LaunchedEffect(key1 = uiEvent) {
        if (uiEvent == UiEvent.ClosePage) {
            ToastUtils.showShort("当前操作已过期，请重新登陆")
            activity?.finish()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // The selected tab follows pagerState.currentPage. A tap starts an animated scroll in a
        // coroutine, and the highlight moves as the page changes.
        JtAppBar(
            selected = pagerState.currentPage,
            onSelected = { coroutineScope.launch { pagerState.animateScrollToPage(it) } }
        )
        // userScrollEnabled is false, so only the tab bar switches pages. beyondViewportPageCount
        // 2 keeps the off-screen page composed, so both tabs collect their flows even while
        // hidden.
        HorizontalPager(
            state = pagerState,
            modifier = allMenuModifier,
            beyondViewportPageCount = 2,
            userScrollEnabled = false
        ) { page ->
            when (page) {
                0 -> AllKcScreen(viewModel)
                else -> LsScreen(viewModel)
            }
        }
    }
}

/**
 * Draws two tabs inside a white rounded container. The tab whose index equals selected gets a
 * black pill with white semibold text. Unselected text is grey, using Normal weight on tab 0 and
 * Medium on tab 1.
 */
@Composable
fun JtAppBar(
    selected: Int,
    onSelected: (Int) -> Unit
) {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(2.dp)
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = if (selected == 0) Color.Black else Color.Transparent,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickableNoRipple { onSelected(0) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "全部课程",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 9.dp),
                    color = if (selected == 0) colorResource(R.color.white) else Color(
                        0x66111111
                    ),
                    fontSize = 13.sp,
                    fontWeight = if (selected == 0) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier
                    .background(
                        color = if (selected == 1) Color.Black else Color.Transparent,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickableNoRipple { onSelected(1) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "历史观看",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 9.dp),
                    color = if (selected == 1) colorResource(R.color.white) else Color(
                        0x66111111
                    ),
                    fontSize = 13.sp,
                    fontWeight = if (selected == 1) FontWeight.SemiBold else FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Lays courses out in two fixed columns with 7dp gaps. For each index, AllKcItemContent(courses,
 * context) returns a function that is invoked with this item scope and that index.
 */
@Composable
fun AllKcScreen(viewModel: MineViewModel) {
    val allKcModifier =
        Modifier
            .fillMaxSize()

    val courses by viewModel.courses.collectAsState()
    val context = LocalContext.current
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = allKcModifier,
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        items(courses.size) { index ->
            AllKcItemContent(courses, context).invoke(this, index)
        }
    }
}

@Composable
private fun LsScreen(viewModel: MineViewModel) {
    // historys may emit null, which is why isNullOrEmpty and the fallback below are used. Both
    // null and an empty list show the placeholder.
    val historyList by viewModel.historys.collectAsState(initial = emptyList())
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        if (historyList.isNullOrEmpty()) {
            // The placeholder shows the launcher icon and a no-data text, 140dp below the top.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 140.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_launcher),
                    contentDescription = "",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(16.dp)),
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "暂无数据",
                    color = Color(0xFF111111).copy(alpha = 0.32f),
                    fontSize = 14.sp
                )
            }
        } else {
            // historyList is nullable in type even inside this branch, so the fallback keeps the
            // list typed as non-null.
            val list = historyList ?: emptyList()

            val itemModifier = Modifier
                .fillMaxSize()

            LazyColumn(
                modifier = itemModifier,
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Mirrors the grid: LsItemContent(list, context, viewModel) returns a function
                // invoked with the item scope and the index.
                items(list.size) { index ->
                    LsItemContent(list, context, viewModel).invoke(this, index)
                }
            }
        }
    }
}

/**
 * A course card with a 102dp cover, the name on one line, then the period and start time. Only the
 * blue button at the bottom calls onClick; the rest of the card is not tappable.
 */
@Composable
fun QuanBuItem(
    kc: WxClassBean,
    onClick: () -> Unit = {},
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(102.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(102.dp)
                ) {
                    AsyncImage(
                        model = kc.cover,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(102.dp)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 12.dp,
                                    topEnd = 12.dp
                                )
                            ),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = kc.name,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 20.sp
                )
                Spacer(Modifier.height(10.dp))
                // A null period shows as an empty line, so every card keeps the same layout.
                Text(
                    text = kc.period ?: "",
                    color = Color.Black.copy(alpha = .3f),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(10.dp))
                // A null start_time still shows the label prefix, followed by nothing.
                Text(
                    text = "开课：${kc.start_time.orEmpty()}",
                    color = Color.Black.copy(alpha = .3f),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(14.dp))
                Box(
                    modifier = Modifier
                        .clickableNoRipple { onClick() }
                        .fillMaxWidth()
                        .background(
                            color = Color(0xFF0094FF),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .padding(vertical = 9.dp)
                ) {
                    Text(
                        text = "开始学习",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * A history row with a fixed 104dp height. The whole row calls function when tapped.
 */
@Composable
fun ListItem(item: HistoryBean, function: () -> Unit) {
    val modifier = Modifier
        .clickableNoRipple { function() }
        .fillMaxWidth()
        .height(104.dp)
        .background(Color.White, RoundedCornerShape(12.dp))
        .padding(start = 10.dp, top = 10.dp, end = 12.dp, bottom = 10.dp)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AsyncImage(
            model = item.img,
            contentDescription = "",
            modifier = Modifier
                .width(134.dp)
                .height(84.dp)
                .clip(
                    RoundedCornerShape(
                        10.dp,
                    )
                ),
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name wraps to at most two lines; a null name shows a fallback text.
            Text(
                text = item.name ?: "未知课程",
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The weighted spacer pushes the watched time, percent and bar to the bottom of the
            // row, however many lines the name uses.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "已观看到 ${formatSeconds(item.viewTime)}",
                    color = Color.Black.copy(alpha = .4f),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                Text(
                    text = "${item.percent}%",
                    color = Color.Black.copy(alpha = .4f),
                    fontSize = 11.sp
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            // Uses a platform horizontal ProgressBar, whose default max of 100 lets percent be
            // used directly as progress. A null percent gives 0.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp),
                factory = { context -> ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) },
                update = { progressBar ->
                    progressBar.progress = item.percent?.toInt() ?: 0
                }
            )
        }
    }
}

/**
 * Null or non-positive input returns "00:00:00". For example, 3725 gives hours 1, minutes 125 / 60
 * = 2 and seconds 5, so the result is "01:02:05". Hours are not capped, so 360000 seconds gives
 * "100:00:00", because %02d only pads and never truncates.
 */
fun formatSeconds(seconds: Long?): String {
    seconds ?: return "00:00:00"
    if (seconds <= 0) return "00:00:00"
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return String.format("%02d:%02d:%02d", hours, minutes, secs)
}
