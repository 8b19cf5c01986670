/*
 * Shared Compose pieces for the app's screens: an app bar and a screen frame built on it, a
 * nine-segment score bar, small badges and buttons, a Lottie wrapper, an ExoPlayer-backed video
 * card with player factories, a stats card and a two-tab header. WeScreen draws MyAppBar above the
 * caller's column content and passes its onBack through. PingFenBar calls scoreHint for both the
 * level text and the width of the trailing spacer. VideoPlayerWithCustomControls takes a player
 * from rememberExoPlayer, sets it up, tracks its position and releases it on disposal, while
 * rememberAudioPlayer releases its own player. BeiCiTab only reads and animates the PagerState it
 * is given, so the pager needs at least two pages.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.clickableNoRipple
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws a 44dp bar under the status bar padding, with a back icon at the start and the title
 * centred across the full width.
 */
@Composable
fun MyAppBar(
    title: String = "📒评分Tips",
    onBack: (() -> Unit)? = null
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.mipmap.icon_nva_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickableNoRipple {
                    // invoke returns Unit, which is non-null, so finish runs only when onBack is
                    // null. In that case the composition's Context must be an Activity, or the
                    // cast throws.
                    onBack?.invoke() ?: (context as Activity).finish()
                }
        )

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}


/**
 * Shows nine segments, filling those whose index is below sore, then the raw score and its level
 * text from scoreHint.
 */
@Composable
fun PingFenBar(
    title: String = "表达（Delivery）",
    sore: Double = 3.0,
    color: Color = Color(0xFFFFA30C)
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = colorResource(id = R.color.c_141623),
            fontSize = 12.sp
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Nine indices, 0 to 8, so a score of 9 or more fills every segment. For sore 3.0,
            // indices 0, 1 and 2 are filled. For 4.5, indices 0 to 4 are filled, because 4 < 4.5.
            val range = (0..8)
            range.forEachIndexed { index, _ ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = if (index != 0) 4.dp else 0.dp)
                        .background(
                            if (index < sore) color else Color(0xFFE9E9E9),
                            shape = RoundedCornerShape(2.dp)
                        )
                        .size(width = 20.dp, height = 4.dp)
                )
            }
            // Prints the Double as it is, so 3.0 shows as "3.0", not "3".
            Text(
                text = "$sore",
                modifier = Modifier.padding(start = 12.dp),
                color = colorResource(id = R.color.c_141623),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = scoreHint(sore),
                modifier = Modifier.padding(start = 8.dp),
                color = Color(0xFF9395A4),
                fontSize = 10.sp
            )
            // Only the 不及格水平 label gets the narrower 19dp spacer. Every other label gets 29dp.
            // scoreHint runs a second time here with the same input, so both calls agree.
            if(scoreHint(sore) == "不及格水平"){
                Spacer(modifier = Modifier.width(19.dp))
            }else{
                Spacer(modifier = Modifier.width(29.dp))
            }
        }
    }
}

// 判断评分对应的提示
private fun scoreHint(score: Double): String {
    // The ranges are closed and adjoin, and the first match wins at a shared bound. Scores below
    // 1.0 or above 9.0 reach else and give 不及格水平.
    return when (score) {
        in 1.0..4.5 -> "不及格水平"
        in 4.5..7.0 -> "良好水平"
        in 7.0..9.0 -> "优秀水平"
        else -> "不及格水平"
    }
}

/**
 * Stacks MyAppBar over a content column. containerColor paints the whole area, including behind
 * the bar.
 */
@Composable
fun WeScreen(
    title: String,
    padding: PaddingValues = PaddingValues(0.dp),
    containerColor: Color = Color.Transparent,
    scrollEnabled:Boolean = false,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    onBack: (() -> Unit)? =null,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(containerColor)) {
        // onBack is passed by position as MyAppBar's second parameter, so a null here falls back
        // to finishing the Activity.
        MyAppBar(
            title = title,
            onBack
        )

        // Padding comes before fillMaxSize, so the content fills what is left inside the padding.
        // The scroll modifier is added only when scrollEnabled is true, and its state is
        // remembered only in that branch. Switching the flag off and on again starts scrolling
        // from the top.
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .then(if (scrollEnabled) Modifier.verticalScroll(rememberScrollState()) else Modifier),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
    }
}

/**
 * A filled circle of the given diameter, followed 4dp later by 12sp text, centred on the same
 * line.
 */
@Composable
fun ShapeAndText(
    shapeColor: Color = colorResource(R.color.c_00cccf),
    size: Dp = 6.dp,
    str: String = "掌握 33"
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(shapeColor)
        ) {}
        Text(
            str,
            modifier = Modifier.padding(start = 4.dp),
            color = colorResource(R.color.c_141623),
            fontSize = 12.sp
        )
    }
}

/**
 * Swaps between two 14dp images according to checked. It holds no state of its own, so the caller
 * must store the value and recompose.
 */
@Composable
fun CustomImageCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val selectedImage = painterResource(R.mipmap.icon_beici_selected)
    val unselectedImage = painterResource(R.mipmap.icon_beici_unselected)

    Image(
        painter = if (checked) selectedImage else unselectedImage,
        contentDescription = null,
        modifier = Modifier
            .clickableNoRipple {
                // The callback gets the current value, not its inverse, so the caller decides what
                // the new state is.
                onCheckedChange(checked)
            }
            .size(14.dp)
    )
}

/**
 * Draws size green 4dp dots, 6dp apart and centred vertically. A size of zero or less draws
 * nothing.
 */
@Composable
fun VerticalDots(size: Int = 3) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        repeat(size) {
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF10CB7D))
            )
        }
    }
}

/**
 * Padded, rounded box with bold 14sp centred text.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    bgColor: Color = colorResource(R.color.c_00cccf),
    textColor: Color = Color.White,
    horizontal: Dp = 12.dp,
    vertical: Dp = 8.dp,
    corne: Dp = 10.dp,
    onClick: () -> Unit
) {
    // The click is added before the background and padding, so the whole box, padding included,
    // responds to taps. The background is drawn before the padding, so it covers the padded area.
    Box(
        modifier = modifier
            .clickableNoRipple { onClick() }
            .background(bgColor, RoundedCornerShape(corne))
            .padding(horizontal = horizontal, vertical = vertical),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Wraps a LottieAnimationView. Settings are applied only in factory, so changing animationResId,
 * repeatCount or autoPlay after the first composition does not affect the view that already
 * exists.
 */
@Composable
fun LottieAnimation(
    modifier: Modifier = Modifier,
    animationResId: Int,
    autoPlay: Boolean = true,
    repeatCount: Int = LottieDrawable.INFINITE,
    viewId: Int? = null,
    onViewCreated: (LottieAnimationView) -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                // The view id is set only when viewId is non-null. Otherwise the view keeps its
                // default id.
                viewId?.let { id = it }  // 设置ID（可选）
                setAnimation(animationResId)//设置Lottie动画
                setRepeatCount(repeatCount)
                scaleType = ImageView.ScaleType.FIT_CENTER
                if (autoPlay) {
                    playAnimation()
                }
                // Runs once for each view created, after the animation is set and playback may
                // have started. Callers can use it to keep the view for later control.
                onViewCreated(this)
            }
        },
        modifier = modifier
    )
}

/**
 * Plays videoUri on a loop with the built-in controls hidden. It draws an elapsed-time label and a
 * progress bar over the video from position state that this function keeps up to date.
 */
@Composable
fun VideoPlayerWithCustomControls(videoUri: Uri) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The player is remembered across recompositions and is released only by the onDispose below.
    val exoPlayer = rememberExoPlayer(context)

    val currentPosition = remember { mutableStateOf(0L) }
    val duration = remember { mutableStateOf(0L) }

    // Keyed on Unit, so setup runs once when this enters composition. A later change to videoUri
    // does not reload the player.
    DisposableEffect(Unit) {
        exoPlayer.apply {
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_ALL
            setMediaItem(MediaItem.fromUri(videoUri))
            prepare()
        }

        val listener = object : Player.Listener {
            // Duration is read only in STATE_READY, because before that ExoPlayer reports it as
            // unknown. This keeps the stored duration at 0 until it is known.
            override fun onEvents(player: Player, events: Player.Events) {
                if (player.playbackState == Player.STATE_READY) {
                    duration.value = player.duration
                }
                currentPosition.value = player.currentPosition
            }
        }
        exoPlayer.addListener(listener)

        // Player events do not fire as playback simply moves forward, so the position is polled
        // every 500 ms. The loop only ends when it is cancelled.
        val progressUpdateJob = scope.launch {
            while (true) {
                currentPosition.value = exoPlayer.currentPosition
                delay(500)
            }
        }

        // The poll is cancelled and the listener removed before release, so neither one reads the
        // player after it has been released.
        onDispose {
            progressUpdateJob.cancel()
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }
    val totalDuration = duration.value
    val currentProgress = currentPosition.value
    // The fraction of the clip played, clamped to 0 to 1. For example, 30000 ms of 120000 ms gives
    // 0.25. While the duration is still 0, progress stays 0.
    val progress = if (totalDuration > 0) (currentProgress.toFloat() / totalDuration).coerceIn(0f, 1f) else 0f

    // Reformats only when the polled position changes, so it updates about every 500 ms.
    val formattedTime = remember(currentPosition.value) {
        formatTime(currentPosition.value)
    }

    Box(
        modifier = Modifier
            .padding(36.dp)
            .width(315.dp)
            .height(178.dp)
            .background(Color.Gray, shape = RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // 播放器视图
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    // The built-in controller is turned off. The overlay row below only displays
                    // progress and offers no pause or seek.
                    player = exoPlayer
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            },
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(24.dp))
                .fillMaxSize()
        )

        // 进度条UI
        Row(
            modifier = Modifier
                .padding(15.dp)
                .align(Alignment.BottomCenter)
                .background(Color.Blue, shape = RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = formattedTime,
                style = TextStyle(fontSize = 16.sp),  // 这里设置字体大小
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 10.dp, end = 10.dp)
            )
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Green)
            ) {
                // The red fill takes the progress fraction of the green track's width. At 0.25 it
                // covers a quarter of the track.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.Red)
                        .fillMaxWidth(progress)
                )

            }
        }
    }
}

/**
 * Builds a player once per composition slot, with 10 s seek steps both ways. It does not release
 * the player, so the caller owns its release.
 */
@Composable
fun rememberExoPlayer(context: Context): ExoPlayer {
    return remember {
        ExoPlayer.Builder(context)
            .setSeekForwardIncrementMs(10000L)  //10秒
            .setSeekBackIncrementMs(10000L)
            .build()
    }
}

/**
 * Like rememberExoPlayer, but it releases the player itself when it leaves composition. Callers
 * must not keep using the returned player after that, and must set its media themselves.
 */
@Composable
fun rememberAudioPlayer(): ExoPlayer {
    val context = LocalContext.current
    val audioPlayer = remember {
        ExoPlayer.Builder(context)
            .setSeekForwardIncrementMs(10000L)  //10秒
            .setSeekBackIncrementMs(10000L)
            .build()
    }

    DisposableEffect(Unit) {
        onDispose {
            audioPlayer.release()
        }
    }

    return audioPlayer
}


/**
 * Uses integer division, so partial seconds are dropped. For example, 125999 ms gives 125 s, shown
 * as "02:05". Minutes do not wrap past 59, so 3725000 ms shows as "62:05".
 */
private fun formatTime(milliseconds: Long): String {
    val totalSeconds = milliseconds / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}

/**
 * A fixed 146 by 82dp white card: an icon and title on top, and below them the count in the heavy
 * font followed by its unit.
 */
@Composable
fun WordLearningCard(
    iconId: Int = R.mipmap.icon_beici_study22,
    title: String = "学习单词",
    num: Int = 0,
    unit: String = "个"
) {
    Column(
        modifier = Modifier
            .size(width = 146.dp, height = 82.dp)
            .background(Color.White, shape = RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(iconId),
                contentDescription = "",
                modifier = Modifier.padding(end = 8.dp)
            )
            Text(
                text = title,
                color = Color(0xFF141623),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // 数字
            Text(
                text = "$num",
                color = Color(0xFF141623),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.misans_heavy))
            )
            // 单位
            Text(
                text = unit,
                color = colorResource(R.color.text_gray),
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 4.dp, bottom = 2.dp)
            )
        }
    }
}

/**
 * Two tabs bound to pages 0 and 1 of the given pager. The selected tab gets dark text and a teal
 * underline. The other gets gray text and a transparent underline of the same size, so the layout
 * does not shift.
 */
@Composable
fun BeiCiTab(pagerState: PagerState) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The scroll animation is a suspend call, so it is launched in a scope tied to this
        // composition, which cancels it if the tab leaves composition.
        val scope = rememberCoroutineScope()
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .clickableNoRipple {
                    scope.launch {
                        pagerState.animateScrollToPage(0)
                    }
                }
        ) {
            // The colour follows pagerState.currentPage, so it also changes when the user swipes,
            // not only when a tab is tapped.
            val c1 = colorResource(
                id = if (pagerState.currentPage == 0) {
                    R.color.c_141623//选中
                } else {
                    R.color.text_gray//不选中
                }
            )
            Text("释义", color = c1, fontFamily = FontFamily(Font(R.font.misans_heavy)))
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .width(16.dp)
                    .height(4.dp)
                    .background(if (pagerState.currentPage == 0) {
                        Color(0xFF00CCCF)//选中
                    } else {
                        Color.Transparent
                    },)
            )
        }
        Spacer(modifier = Modifier.width(30.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .clickableNoRipple {
                    // Animates to the second page. A pager with fewer than two pages cannot reach
                    // it.
                    scope.launch {
                        pagerState.animateScrollToPage(1)
                    }
                }
        ) {
            val c1 = colorResource(
                id = if (pagerState.currentPage == 1) {
                    R.color.c_141623//选中
                } else {
                    R.color.text_gray//不选中
                }
            )
            Text("拓展", color = c1, fontFamily = FontFamily(Font(R.font.misans_heavy)))
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .width(16.dp)
                    .height(4.dp)
                    .background(if (pagerState.currentPage == 1) {
                        Color(0xFF00CCCF) // 选中
                    } else {
                        Color.Transparent // 未选中
                    },)
            )
        }
    }
}
