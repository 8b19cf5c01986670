/*
 * Shows the answer review for a submitted listening test. The activity reads the response JSON and
 * a title from its intent, passes the JSON to TingLiJxViewModel through a LaunchedEffect and
 * renders XlxListeningDetailScreen. The screen waits for the model's submitResp, then draws one
 * numbered tab per item above a HorizontalPager with one page per item. pagerState is shared, so
 * tapping a tab moves the pager and changing the page scrolls the tab row. Each page plays audio
 * on the shared AppPlayer through togglePlay, and shows durations taken from two model maps that
 * are filled when the items arrive.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.TingLiJxViewModel
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.ui.view.AnswerDetailComponent
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.PlayerListener
import com.alvenia.toefl.widget.blurview.ShapeBlurView
import com.alvenia.toefl.ui.view.MyAppBar
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class XlxListeningDetailActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so initFromJson always gets a non-null
        // argument.
        val json = intent.getStringExtra("submitRespJson").orEmpty()
        Log.e("XlxListeningDetailActivity", "submitRespJson: $json")
        val titleOrEmpty = intent.getStringExtra("title").orEmpty()
        setContent {
            val vm: TingLiJxViewModel = viewModel()
            // Keyed on json, so the model is initialised when the content first composes and again
            // only if json changes, not on every recomposition.
            LaunchedEffect(json) { vm.initFromJson(json) }
            XlxListeningDetailScreen(titleOrEmpty, vm)
        }
    }
}

/**
 * Renders nothing below the background column until submitResp holds a value. After that it lays
 * out the app bar, the score header, the tab row and the pager from that response's totalItems.
 */
@Composable
fun XlxListeningDetailScreen(title: String, model: TingLiJxViewModel = viewModel()) {
    val submitRespState = model.submitResp.observeAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        submitRespState.value?.let { it ->
            val audioDurationMap = model.audioDurationMap.observeAsState(initial = emptyMap())
            val detailAudioDurationMap = model.detailAudioDurationMap.observeAsState(initial = emptyMap())
            // The one URL the UI treats as playing. Every AudioItem compares its own URL with it,
            // so at most one shows the playing state, and the player callbacks below reset it.
            var currentPlayingUrl by remember { mutableStateOf<String?>(null) }

            // A blank URL is ignored. Tapping the URL that is playing pauses it and clears the
            // state. Any other tap asks AppPlayer for that URL with a fresh listener.
            fun togglePlay(audioUrl: String) {
                if (audioUrl.isBlank()) return
                // 如果正在播放该 url，则暂停
                if (currentPlayingUrl == audioUrl && AppPlayer.instance().isPlaying) {
                    // Clearing currentPlayingUrl here means the next tap on the same item fails
                    // the check above and calls playByUrlNoTimer again, instead of resuming.
                    AppPlayer.instance().pause()
                    currentPlayingUrl = null
                    return
                }

                // 否则开始播放该 url
                val listener = object : PlayerListener {
                    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
                        // The state is set only once loading succeeds, so the item does not show
                        // as playing while its audio is still loading.
                        currentPlayingUrl = audioUrl
                        mediaPlayer?.start()
                    }
                    override fun onCompletion(mediaPlayer: AppMediaPlay?) {
                        // Completion, error and timeout all clear the state, so no item stays
                        // marked as playing after playback ends.
                        currentPlayingUrl = null
                    }
                    override fun onError() {
                        currentPlayingUrl = null
                    }
                    override fun onTimeOut() {
                        currentPlayingUrl = null
                    }
                    override fun Loading(mediaPlayer: AppMediaPlay?, progress: Int) {}
                }
                AppPlayer.instance().playByUrlNoTimer(audioUrl, listener)
            }

            val items = it.totalItems
            MyAppBar(title = title)

            // Counts correctly answered items. With 3 of 5 correct, the header receives correctNum
            // 3 and totalNum 5.
            val correctTotal: Int = items.filter { it.isCorrect }.size
            InfoTitle(leftText = "答题详情", rightText = "show", correctNum = correctTotal, totalNum = items.size)

            // The page count is read from items.size, so the pager gets one page per item and page
            // i matches tab i.
            val pagerState = rememberPagerState { items.size }
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()

            // 合并所有需要拉取时长的 URL，移除空值并去重
            LaunchedEffect(items) {
                // Gathers the question, user answer and analysis URLs of every item, drops null or
                // empty ones and removes duplicates, so two items with the same audioUrl produce
                // one fetch entry.
                val urls = items.flatMap { listOf(it.audioUrl, it.userAnswer, it.analysisAudioUrl) }
                    .filter { !TextUtils.isEmpty(it) }
                    .distinct()
                model.fetchAudioDurationsByUrls(urls)

                // An empty item list or a null first d_audioUrl skips the detail fetch, and only
                // the first item's d_audioUrl is requested.
                if (items.firstOrNull()?.d_audioUrl!=null) {
                    model.fetchDetailAudioDurationsByUrls(items.firstOrNull()?.d_audioUrl ?: "")
                }
            }

            // 在 pagerState.currentPage 改变时滚动到对应位置
            LaunchedEffect(pagerState.currentPage) {
                // Runs on every page change, whether from a swipe or a tab tap, so the selected
                // tab is scrolled into view.
                listState.animateScrollToItem(pagerState.currentPage)
            }

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // Tabs are indexed in the same order as the pager pages, so a tab's index is also
                // its page number.
                itemsIndexed(
                    items = items
                ) { index, item ->
                    listeningTabItem(index, item, pagerState, coroutineScope)
                }
            }
            Spacer(Modifier.height(16.dp))

            // beyondViewportPageCount = 1 keeps one page on each side of the visible page composed
            // ahead of time.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 1,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val item = items[page]
                // 在这里加载每个 item 的内容
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    InfoTitle(leftText = "听力材料")
                    // Items of type "answer" use audioUrl and originalText, and every other type
                    // uses the d_ fields. A duration of 42 shows as "42'", and a URL with no entry
                    // in the map shows "0'".
                    if (item.an_questionType=="answer") {
                        // 问答题, 使用 audioURl 作为音频地址的key, 点击播放音频
                        AudioItem(
                            durationText = "${audioDurationMap.value[item.audioUrl] ?: 0}'",
                            isPlaying = currentPlayingUrl == item.audioUrl,
                            onClick = { togglePlay(item.audioUrl) }
                        )
                    }else{
                        // 听力题, 使用 D_audioUrl 作为音频地址的key, 点击播放音频
                        AudioItem(
                            durationText = "${detailAudioDurationMap.value[item.d_audioUrl] ?: 0}'",
                            isPlaying = currentPlayingUrl == item.d_audioUrl,
                            onClick = { togglePlay(item.d_audioUrl ?: "") }
                        )
                    }

                    // An empty or missing transcript hides both the spacer and the transcript
                    // block.
                    val originalText = if (item.an_questionType=="answer") item.originalText else item.d_originalText ?: ""
                    if (!TextUtils.isEmpty(originalText)) {
                        Spacer(Modifier.height(12.dp))
                        ListeningTranscriptComponent(originalText)
                    }

                    Spacer(Modifier.height(12.dp))
                    InfoTitle(leftText = "答题详情")
                    AnswerDetailComponent(options = item.options)

                    InfoTitle(leftText = "答案解析")
                    // The analysis is parsed as HTML and then flattened with toString, so tags are
                    // removed and any styling is lost in the plain Text below.
                    val htmlText = HtmlCompat.fromHtml(
                        item.analysis,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                    Text(
                        text = htmlText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        color = Color(0xFF141623),
                        fontSize = 14.sp,
                        lineHeight = 18.sp
                    )
                    // Leaves room at the end of the scroll so the last analysis lines can be
                    // scrolled clear of the bottom edge.
                    Spacer(Modifier.height(100.dp))
                }
            }
        }
    }
}

/**
 * Shows a transcript under a header with a toggle. showBlur starts from initialShowBlur and is
 * then held in remember, so later changes to that parameter do not reset it.
 */
@Composable
fun ListeningTranscriptComponent(transcript: String, initialShowBlur: Boolean = true) {
    // 使用 remember 管理组件内部的模糊状态
    var showBlur by remember { mutableStateOf(initialShowBlur) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier
            .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = "听力原文",
                fontSize = 16.sp,
                color = Color(0xFF141623),
                fontFamily = FontFamily(Font(resId = R.font.misans_heavy))
            )
            Box(modifier = Modifier
                .background(
                    color = Color(0xFFEEEEEE),
                    shape = RoundedCornerShape(6.dp)
                )
                .clickable { showBlur = !showBlur }
                .padding(horizontal = 6.dp,vertical = 2.dp),
                contentAlignment = Alignment.Center){
                Text(
                    text = if (showBlur) "显示原文" else "关闭原文",
                    fontSize = 12.sp, color = Color(0xFF141623),
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // 根据 SDK 版本选择合适的实现：API 31+ 使用 Modifier.blur，低版本显示 fallback（ShapeBlurView）
        if (Build.VERSION.SDK_INT >= 31) {
            // 原生 blur，关闭时模糊半径为 0
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer()
                    .blur(if (showBlur) 6.dp else 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The Text keeps the same layout in both states; only the blur radius on its
                // parent changes.
                Text(
                    transcript,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.c_141623),
                    lineHeight = 26.sp
                )
            }
        } else {
            // 低于 API 31 使用 ShapeBlurView 覆盖在文字上；通过 key 在状态变化时重建 AndroidView
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Text(
                    transcript,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.c_141623),
                    lineHeight = 26.sp
                )
                // The AndroidView is built again each time showBlur changes. When blurred the
                // overlay is visible and its invalidate is posted to run later on the main thread
                // instead of inside update. When clear the overlay is GONE and the text shows
                // through.
                key(showBlur) {
                    AndroidView(
                        factory = { context -> ShapeBlurView(context) },
                        modifier = Modifier.matchParentSize(),
                        update = { v: ShapeBlurView ->
                            v.visibility = if (showBlur) View.VISIBLE else View.GONE
                            if (showBlur) {
                                v.post { v.invalidate() }
                            }
                        }
                    )
                }
            }
        }
    }
}

/** One numbered tab of the answer row: green when the item was answered right, red otherwise. */
@Composable
private fun listeningTabItem(index: Int, item: JxItem, pagerState: PagerState, coroutineScope: CoroutineScope) {
    // The tab label is one-based, so index 0 shows "1". The tab is selected when the pager is on
    // its page. A click launches the suspend page scroll in the screen's remembered coroutine
    // scope.
    StepItem(
        text = "${index + 1}",
        isSelected = pagerState.currentPage == index,
        textColor = Color(if (item.isCorrect) 0xFF10CB7D else 0xFFFF717B),
        backgroundColor = Color(if (item.isCorrect) 0xFFE2F5ED else 0xFFFAECED),
        oncClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } }
    )
}
