/*
 * Shows a word list for one book, with a count, a scrolling list of words and a bottom action
 * button. The activity reads the bookId, type and showXuFlag extras, picks a title, copies type
 * into the view model and composes ListPreViewScreen. The screen starts one load, then renders
 * whatever mBWordBeans emits. Each row's IconPlay2 plays audio through the AppPlayer singleton.
 * All rows share one currentlyPlayingString, and an icon counts as playing only while that value
 * equals its own audio. Stopping the activity halts the player, and a lifecycle observer resets
 * the shared value to match.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.words.WListViewModel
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.ui.view.ActionButton
import com.alvenia.toefl.ui.view.WeScreen
import com.alvenia.toefl.ui.view.rememberAudioPlayer
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.PlayerListener
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.delay

class WordsListPreViewActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity. The same instance is passed into ListPreViewScreen, so the type
     * written in onCreate is the one the button label and NavigateAndFinish read.
     */
    val viewModel: WListViewModel by viewModels()
    /**
     * Stays empty when the launching intent has no bookId extra, and is then forwarded as an empty
     * extra on navigation.
     */
    var bookId: String = ""
    var type = 0
    /**
     * Selects both the load call and the screen mode: true shows the hint banner and the finish
     * button, while false shows the start button.
     */
    var showXuFlag: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra gives null for a missing key, so let is skipped and the empty default
        // survives.
        intent.getStringExtra("bookId")?.let { bookId = it }
        intent.getIntExtra("type", 0).let {
            type = it
        }
        intent.getBooleanExtra("showXuFlag", false).let { showXuFlag = it }
        // Every row receives this title, and WordPreViewItem compares it with its own literal to
        // decide whether to draw the trailing image.
        val title = if (showXuFlag) {
            "\ud83c\udf89\u606d\u559c\u4f60\uff0c\u5b8c\u6210\u65b0\u5b66\uff01"
        } else {
            "\u5355\u8bcd\u9884\u89c8"
        }
        // Written before setContent so the first composition already sees the requested type.
        viewModel.type = type
        setContent {
            ListPreViewScreen(bookId, title, showXuFlag, viewModel)
        }

    }

    override fun onStop() {
        super.onStop()
        // Halts playback when the screen leaves view. Per the note in ListPreViewScreen, this
        // fires no listener callback.
        AppPlayer.instance().stop()
    }
}

/**
 * Screen body inside WeScreen. Its defaults let it compose with no arguments, but the activity
 * always passes its own values.
 */
@Composable
private fun ListPreViewScreen(
    bookId: String = "", title: String = "单词预览",showXuFlag:Boolean=false,
    viewModel: WListViewModel = viewModel()
) {

    WeScreen(title) {
        // Starts as null, holds an audio URL while that audio is loading or playing, and is reset
        // to an empty string on stop, completion, error or timeout.
        val currentlyPlayingString = remember { mutableStateOf<String?>(null) }

        // onStop stops the player without a callback, so the shared value is cleared here too.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so the observer moves to a new owner if one appears. onDispose
        // removes it, which stops a discarded screen from writing to stale state.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) currentlyPlayingString.value = ""
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // Starts from an empty list, so the count reads 0 and the list is blank until the LiveData
        // emits.
        val state = viewModel.mBWordBeans.observeAsState(emptyList())

        val context = LocalContext.current

        // The Unit key makes the load run once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            loadWordList(showXuFlag, viewModel)
        }
        // The hint banner appears only in showXuFlag mode.
        if(showXuFlag){
            Row (modifier = Modifier.padding(16.dp,8.dp,16.dp,0.dp)
                .fillMaxWidth()
                .background(color=Color(0xFFEEEEEE), shape= RoundedCornerShape(8.dp))
                .padding(0.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically)
            {
                Text("今日新学的单词，明天会安排复习，请按时来哦～",Modifier, colorResource(
                    R.color.text_gray), fontSize = 12.sp)

            }
        }
        // A Box lets the action row overlay the bottom of the list rather than taking space in the
        // Column.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
            Column(
                Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp, vertical = 14.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Derived from the observed list, so 25 beans give a count of 25, and it
                    // updates on every emission.
                    Text(
                        "共 ${state.value.size} 词",
                        modifier = Modifier
                            .align(Alignment.BottomStart),
                        color = colorResource(R.color.text_gray),
                        fontSize = 12.sp,
                        fontWeight  = FontWeight.Bold
                    )

                }
                // The 60dp bottom padding lets the last rows scroll up above the overlaid button.
                LazyColumn(modifier = Modifier, contentPadding = PaddingValues(bottom = 60.dp)) {
                    // Indexing by count reads state.value each time, so a row index always stays
                    // within the current list's size.
                    items(count = state.value.size) {
                        val bBean = state.value[it]
                        WordPreViewItem(word = bBean,Modifier,title,currentlyPlayingString = currentlyPlayingString)
                    }
                }

            }
            Row (modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(20.dp,0.dp,20.dp,8.dp),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                // Exactly one button is shown. Without showXuFlag, a view-model type of 1 selects
                // the review label and any other value the learning label, and a click navigates
                // and finishes. With the flag, OpenHuiGuAction(context) handles the click.
                if (!showXuFlag)
                    ActionButton(
                        Modifier.weight(1f),
                        text = if (viewModel.type == 1) "开始复习" else "开始学习",
                        bgColor = colorResource(R.color.c_00cccf),
                        textColor = Color.White,
                        corne = 13.dp,
                        onClick = NavigateAndFinish(viewModel, context, bookId)
                    )
                else
                    ActionButton(
                        Modifier.weight(1f),
                        text = "完成",
                        bgColor = colorResource(R.color.c_00cccf),
                        textColor = Color.White,
                        corne = 13.dp,
                        onClick = OpenHuiGuAction(context)
                    )
            }
        }
    }
}

/**
 * One word row: the headword with a play icon, the meaning underneath, and an optional trailing
 * image.
 */
@Composable
internal fun WordPreViewItem(word: BeiCiBean, modifier: Modifier = Modifier,title: String = "单词预览", currentlyPlayingString: MutableState<String?>) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickableNoRipple { }
            .padding(16.dp, vertical = 17.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            rememberAudioPlayer()
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    Modifier, horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        word.wordHead,
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // A cached pronounceType of 2 selects ukAudio, and any other value selects
                    // usAudio. Because isFirstItem keeps its default of false, rows never
                    // auto-play.
                    IconPlay2(
                        currentlyPlayingString,
                        if (2 == MyCacheUtil.getIntValue("pronounceType"))
                            word.ukAudio
                        else
                            word.usAudio, autoPlay = false
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                // The meaning is cut to one line with an ellipsis, so every row keeps the same
                // height.
                Text(
                    word.wordChineseMeaning,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The image is drawn for every title except this literal, which is also the parameter's
        // default.
        if (title != "单词预览") {
            Image(
                painter = painterResource(R.mipmap.icon_mine_next1),
                contentDescription = null, modifier = Modifier
                    .size(16.dp)
            )
        }
    }
}


/**
 * A speaker icon that toggles one audio URL through AppPlayer and animates while playing. It never
 * holds its own playing flag and instead compares the shared currentlyPlayingString with audio.
 */
@Composable
fun IconPlay2(
    currentlyPlayingString: MutableState<String?>,audio:String,autoPlay:Boolean=false,isFirstItem:Boolean=false,onPlayStateChange: (Boolean) -> Unit = {}
) {
    // Keeps auto-play to one attempt while this icon stays in composition, even if the effect
    // below runs again.
    val hasAutoPlayed = remember { mutableStateOf(false) }

    // 状态定义
    val frameIndex = remember { mutableStateOf(0) }
    // Four frames whose first and last entries are the same drawable. Index 0 is the idle image.
    val frameResources = remember { listOf(R.drawable.icon_voice_black_c, R.drawable.icon_voice_black_a, R.drawable.icon_voice_black_b, R.drawable.icon_voice_black_c) }

    // 优化：使用 derivedStateOf 避免不必要的重组
    val isPlaying = remember {
        derivedStateOf {
            // The isNotEmpty check matters: after a reset the shared value is an empty string,
            // which would otherwise mark every row with no audio as playing.
            audio.isNotEmpty() && currentlyPlayingString.value == audio
        }
    }

    // 播放监听器
    val playerListener = remember {
        object : PlayerListener {
            /**
             * Reasserts this audio as current before starting, then reports true to
             * onPlayStateChange.
             */
            override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
                currentlyPlayingString.value = audio
                mediaPlayer?.start()
                onPlayStateChange(true)
            }

            /**
             * Completion, error and timeout all clear the shared value and report false, so the
             * icon returns to its idle frame.
             */
            override fun onCompletion(mediaPlayer: AppMediaPlay?) {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            override fun onError() {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            override fun onTimeOut() {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            /**
             * Load progress is ignored.
             */
            override fun Loading(mediaPlayer: AppMediaPlay?, progress: Int) {}
        }
    }

    // 自动播放逻辑
    LaunchedEffect(isFirstItem) {
        // Auto-play needs all four conditions: isFirstItem, autoPlay, no earlier attempt and a
        // non-empty URL.
        if (isFirstItem && autoPlay && !hasAutoPlayed.value && audio.isNotEmpty()) {
            // Set before loading so the icon animates while the audio loads, not only once
            // LoadSuccess fires.
            currentlyPlayingString.value = audio
            AppPlayer.instance().playByUrlNoTimer(audio, playerListener)
            hasAutoPlayed.value = true
        }
    }

    // 播放时循环切换动画帧
    LaunchedEffect(isPlaying.value) {
        // When not playing, the frame resets to idle and the effect ends without looping.
        if (!isPlaying.value) {
            frameIndex.value = 0
            return@LaunchedEffect
        }

        // Re-reads the derived state after each 100ms step, so the loop ends soon after playback
        // stops or another row takes over.
        while (isPlaying.value) {
            delay(100)
            // Wraps around the four frames: index 3 gives (3 + 1) % 4 = 0.
            frameIndex.value = (frameIndex.value + 1) % frameResources.size
        }
    }

    // 优化点击处理 - 使用 remember 缓存点击事件
    val onClick = remember(audio, currentlyPlayingString) {
        {
            // With an empty URL, a click does nothing.
            if (audio.isNotEmpty()) {
                // While playing, a click clears the shared value and stops the player. Otherwise
                // it claims the shared value for this audio, which also stops any other row's
                // animation, and starts loading.
                if (isPlaying.value) {
                    currentlyPlayingString.value = ""
                    AppPlayer.instance().stop()
                } else {
                    currentlyPlayingString.value = audio
                    AppPlayer.instance().playByUrlNoTimer(audio, playerListener)
                }
            }
        }
    }

    Row(
        modifier = Modifier
            .clickableNoRipple(onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = frameResources[frameIndex.value]),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
    }
}
