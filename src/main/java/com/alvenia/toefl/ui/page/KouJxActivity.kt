/*
 * Shows the answer details for one submission. The activity passes a JSON string extra to the view
 * model, and the screen renders once submitResp holds a value. The first answer result's items
 * become pages in a horizontal pager, with a row of numbered chips kept in step with it. Each page
 * shows an image, audio rows, optional original text, the user's answer and the analysis. One
 * MutableState holds the URL of the clip that is playing. togglePlay writes it, and every
 * AudioItem compares its own URL against it. Durations are fetched in one batch and looked up by
 * URL.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.KouJxViewModel
import android.text.TextUtils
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.PlayerListener
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.launch
import com.alvenia.toefl.ui.view.MyAppBar

class KouJxActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so initFromJson always receives a non-null
        // value.
        val json = intent.getStringExtra("submitRespJson") ?: ""
        setContent {
            val vm: KouJxViewModel = viewModel()
            // Keyed on json, so parsing runs when this enters composition or json changes, not on
            // every recomposition.
            LaunchedEffect(key1 = json) {
                vm.initFromJson(json)
            }

            KouYuJxScreen(vm)
        }

    }
}

@Composable
private fun KouYuJxScreen(model:KouJxViewModel = viewModel()) {
    // Nothing below the title renders until this LiveData holds a response.
    val reSubmit = model.submitResp.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MyAppBar("")
        InfoTitle("答题详情")
        reSubmit.value?.let {
            // Only the first answer result is used. The list must be non-empty, because an empty
            // one makes this index throw.
            val dataList=it.answerResults[0].detail.items
            // Starts as an empty map, so every duration reads 0 until the batch fetch fills it.
            val durationMap by model.audioDurationMap.observeAsState(emptyMap())
            // 步骤指示器
            val pagerState = rememberPagerState(pageCount = { dataList.size })
            // The chip row keeps its own scroll state, separate from the pager's. The effect below
            // moves it whenever the page changes.
            val scrollState = rememberLazyListState()
            // Holds the one URL treated as playing, or null. All pages share it, so at most one
            // row shows as playing unless two rows have the same URL.
            val currentAudioUrl = remember { mutableStateOf<String?>(null) }
            val coroutineScope = rememberCoroutineScope()

            // 批量获取音频时长
            LaunchedEffect(dataList) {
                // Collects up to three URLs per step, drops the empty ones and removes duplicates,
                // so each clip is fetched once. For example, two steps that share one analysis
                // clip add it only once.
                val audioUrls = dataList.flatMap { step ->
                    // 收集所有音频URL
                    listOf(
                        step.audioUrl,
                        step.userAnswer,
                        step.analysisAudioUrl
                    ).filter { it.isNotEmpty() }
                }.distinct() // 去重

                // 批量获取时长
                model.fetchAudioDurationsByUrls(audioUrls)
            }

            // Runs on every page change, whether from a swipe or a chip tap. There is one chip per
            // page, so the page index is also the chip index to bring into view.
            LaunchedEffect(pagerState.currentPage) {
                scrollState.animateScrollToItem(pagerState.currentPage)
            }
            // 步骤指示器列表（横向可滚动）
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = scrollState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // animateScrollToPage suspends, so the tap launches it in the screen's coroutine
                // scope.
                itemsIndexed(dataList) { index, step ->
                    StepItem(
                        text = "${index + 1}",
                        isSelected = pagerState.currentPage == index,
                        oncClick = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            InfoTitle("题目详情")
            // 问题选择器
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
                beyondViewportPageCount = 1,
            ) { pageIndex ->
                // 问题详情
                val step = dataList[pageIndex]
                // beyondViewportPageCount = 1 keeps one extra page composed on each side of the
                // visible one. Each page scrolls vertically with its own remembered scroll state.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {

                    // The image is shown at a fixed 225 by 280 dp and cropped to fill that box.
                    AsyncImage(
                        model = step.imageUrl,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp)
                            .width(225.dp)
                            .height(280.dp),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Falls back to 0 when the URL is not in the map yet. That value is shown as
                    // 0' because of the apostrophe appended below.
                    val audioDuration= durationMap[step.audioUrl] ?: 0
                    AudioItem(
                        durationText = "$audioDuration'",
                        isPlaying = currentAudioUrl.value == step.audioUrl,
                        onClick = {
                            togglePlay(currentAudioUrl, step.audioUrl)
                        }
                    )
                    // The original-text section appears only when the text is non-empty.
                    if (!TextUtils.isEmpty(step.originalText)){
                        Spacer(modifier = Modifier.height(12.dp))
                        InfoTitle("听力原文")
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 8.dp,end=16.dp),
                            text = step.originalText,
                            color = Color(0xFF141623),
                            fontSize = 16.sp,
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    InfoTitle("我的回答")
                    // This row is always shown. If userAnswer is blank, togglePlay returns at once
                    // and the tap does nothing.
                    val answerDuration= durationMap[step.userAnswer] ?: 0
                    AudioItem(
                        durationText = "$answerDuration'",
                        isPlaying = currentAudioUrl.value == step.userAnswer,
                        onClick = {
                            togglePlay(currentAudioUrl, step.userAnswer)
                        }
                    )
                    // The analysis title is always shown. The audio row under it appears only when
                    // an analysis URL exists.
                    InfoTitle("答案解析")
                    if (!TextUtils.isEmpty(step.analysisAudioUrl)){
                        Spacer(modifier = Modifier.height(8.dp))
                        val analysisAudioDuration= durationMap[step.analysisAudioUrl] ?: 0
                        // rightAnswer = true switches this row to the green background, icons,
                        // wave colour and duration colour.
                        AudioItem(
                            rightAnswer = true,
                            durationText = "$analysisAudioDuration'",
                            isPlaying = currentAudioUrl.value == step.analysisAudioUrl,
                            onClick = {
                                togglePlay(currentAudioUrl, step.analysisAudioUrl)
                            }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // Legacy mode parses the analysis HTML. toString then drops all spans, so only
                    // the plain text is displayed.
                    val parsedText: CharSequence = HtmlCompat.fromHtml(step.analysis, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp,end=16.dp),
                        text = parsedText.toString(),
                        color = Color(0xFF141623),
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                    )
                    // The large bottom spacer leaves empty room after the last block at the end of
                    // the scroll.
                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        }

    }
}

/**
 * Does nothing for a blank URL. If this URL is current and the player is playing, it pauses and
 * clears the state. In every other case it loads the URL. That includes the same URL while the
 * player is not playing, which starts it again. The state becomes the URL only in LoadSuccess, so
 * the row switches to playing after loading, not on the tap. Completion, error and timeout all
 * reset the state to null, which returns every row to its idle icon.
 */
internal fun togglePlay(currentAudioUrl: MutableState<String?>, url: String) {
    if (url.isBlank()) return
    val player = AppPlayer.instance()

    if (currentAudioUrl.value == url && player.isPlaying) {
        player.pause()
        currentAudioUrl.value = null
    } else {
        // Loading progress is ignored, and only the end states change currentAudioUrl.
        player.playByUrlNoTimer(url, object : PlayerListener {
            override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
                currentAudioUrl.value = url
                mediaPlayer?.start()
            }

            override fun onCompletion(mediaPlayer: AppMediaPlay?) {
                currentAudioUrl.value = null
            }

            override fun onError() {
                currentAudioUrl.value = null
            }

            override fun onTimeOut() {
                currentAudioUrl.value = null
            }

            override fun Loading(mediaPlayer: AppMediaPlay?, position: Int) {}
        })
    }
}


/**
 * The whole column is the click target and has no ripple. The callback parameter is spelled
 * oncClick, and callers must use that name.
 */
@Composable
fun StepItem(
    text:String="1",
    isSelected:Boolean=true,
    modifier:Modifier=Modifier,
    textColor:Color=Color(0xFF00CCCF),
    backgroundColor:Color=Color(0xFFE0F4F5),
    indicatorColor: Color = Color(0xFF141623),
    oncClick: ()->Unit ={}
){
    Column(
        modifier=modifier.clickableNoRipple { oncClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 数字图标
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(backgroundColor, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text,
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Spacer(modifier = Modifier.height(6.dp))

            // 底部指示条
            if (isSelected) {
                // When not selected, a 4 dp spacer takes this bar's place, so selected and
                // unselected chips keep the same height.
                Box(
                    modifier = Modifier
                        .width(14.dp)
                        .height(4.dp)
                        .background(indicatorColor, RoundedCornerShape(2.dp))
                )
            } else {
                // 占位（保持对齐）
                Spacer(modifier = Modifier.height(4.dp))
            }

    }
}


/**
 * Only the icon reacts to taps, not the row. The row's background, icon set and colours come from
 * rightAnswer, and isPlaying chooses between the play and pause icons.
 */
@Composable
fun AudioItem(rightAnswer:Boolean=false,durationText:String,isPlaying:Boolean,onClick: ()->Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(if (rightAnswer) Color(0xFFE2F5ED) else Color(0xFFE0F4F5), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 播放图标
        val imageDrawable= if (isPlaying){
            // Four icons cover the combinations: analysis rows use drawable resources and other
            // rows use mipmap resources, in a play and a pause state.
            if (rightAnswer) R.drawable.icon_speak_play4 else R.mipmap.icon_speak_play_pasue
        }else{
            if (rightAnswer) R.drawable.icon_speak_playls else R.mipmap.icon_speak_play
        }
        // Only this icon has the click handler, so taps elsewhere on the row do nothing.
        Image(
            painterResource(imageDrawable),
            contentDescription = "",
            modifier = Modifier.size(26.dp).clickableNoRipple { onClick() }
        )

        // LottieAnimationView（音频波形动画）
        AndroidView(
            modifier = Modifier
                .width(200.dp)
                .height(16.dp),
            factory = { context ->
                LottieAnimationView(context).apply {
                    // The factory runs once when the view is created. The animation is stretched
                    // five times horizontally and loops forever between 20% and 100% progress.
                    id = R.id.voiceWaveView
                    setAnimation(R.raw.rf)
                    scaleX = 5f
                    scaleY = 1f
                    setProgress(0.2f)
                    repeatCount = LottieDrawable.INFINITE
                    setMinAndMaxProgress(0.2f, 1f)
                    // 等待动画加载完成后设置progress和颜色
                    addLottieOnCompositionLoadedListener {
                        // This listener keeps the rightAnswer and isPlaying values from when the
                        // view was created. Later isPlaying changes arrive through update, but a
                        // later rightAnswer change is not applied again.
                        if (rightAnswer){
                            // 设置颜色
                            addValueCallback(
                                KeyPath("**", "填充 1"),
                                LottieProperty.COLOR
                            ) { 0xFF10CB7D.toInt() }
                        }
                        setProgress(0.2f)
                        if (isPlaying) {
                            playAnimation()
                        } else {
                            pauseAnimation()
                        }
                    }
                }
            },
            update = { view ->
                if (isPlaying) {
                    // Runs on recomposition with the current isPlaying, so the wave starts or
                    // stops when the shared playing URL changes.
                    view.playAnimation()
                } else {
                    view.pauseAnimation()
                }
            }
        )
        // The weighted spacer takes the remaining width and pushes the duration text to the row's
        // right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = durationText,
            color = Color(if (rightAnswer) 0xFF10CB7D else 0xFF00CCCF),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The right-hand correct-count section appears only when rightText is non-empty. rightText itself
 * is never displayed; the section shows correctNum and totalNum as "答对: x/y".
 */
@Composable
fun InfoTitle(
    leftText: String = "答题详情",
    rightText: String = "",
    correctNum: Int = 0,
    totalNum: Int = 0
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent)
            .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧文字
        Text(
            text = leftText,
            color = Color(0xFF141623),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.misans_heavy))
        )
        
        // 右侧答对右错样式（可选）
        if (!TextUtils.isEmpty(rightText)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "答对: ",
                    color = Color(0xFF9395A4),
                    fontSize = 14.sp
                )
                Text(
                    text = "${correctNum}",
                    color = Color.Black,
                    fontSize = 14.sp
                )
                Text(
                    text = "/$totalNum",
                    color = Color(0xFF9395A4),
                    fontSize = 14.sp
                )
            }
        }
    }
}
