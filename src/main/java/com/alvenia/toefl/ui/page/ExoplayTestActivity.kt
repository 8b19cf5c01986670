/*
 * Builds a fixed list of video entries and shows them as looping video cards in a LazyColumn.
 * VideoList watches the visible items and finds the one with the largest visible share. When more
 * than 80% of that item shows, it asks VideoPlayerViewModel to make it current; when the playing
 * item drops to 80% or less, it asks to clear it. Each card compares currentlyPlayingIndex with
 * its own index to decide whether to play. VideoPlayerWithCustomControls loads its source once,
 * tracks position and duration for a custom bar and time label, and releases its player when the
 * card leaves composition.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.alvenia.toefl.base.BaseComposeActivity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.ui.view.rememberExoPlayer
import com.alvenia.toefl.ui.viewmodel.VideoPlayerViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.abs


class ExoplayTestActivity : BaseComposeActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every entry below reuses this single source.
        val url="https://vd9.bdstatic.com/mda-reqz2rx9k96pyn8e/mb/cae_h264/1748215333174853457/mda-reqz2rx9k96pyn8e.mp4?v_from_s=hkapp-haokan-nanjing&amp"
        setContent {

            // remember keeps the same list across recompositions, so it is not rebuilt on each
            // one.
            val videoItems = remember {
                listOf(
                    VideoItemBean(
                        id = "vid1",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid2",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid3",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid4",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid5",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid6",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid7",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid8",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid9",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid10",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid11",
                        title = "视频1",
                        videoUrl = url,
                    ),
                    VideoItemBean(
                        id = "vid12",
                        title = "视频1",
                        videoUrl = url,
                    ),


                )

            }
            VideoList(videoItems)
        }

    }



}


@Composable
fun VideoList(
    videos: List<VideoItemBean>
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the
    // current-video state outlives recomposition.
    val viewModel:VideoPlayerViewModel = viewModel()
    val listState = rememberLazyListState()

    // Keyed on listState, so the collector starts once and keeps running while the list state
    // stays the same.
    LaunchedEffect(listState) {
        // snapshotFlow emits again whenever the visible items change during scrolling; an empty
        // visible list maps to null through maxByOrNull.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { visibleItems ->
                // 找到可视面积占比最大的 item
                visibleItems.maxByOrNull { item ->
                    val itemTop = item.offset
                    val itemBottom = item.offset + item.size
                    val visibleTop = 0
                    // Overlap is measured against a viewport from 0 to viewportEndOffset, and
                    // items above the top have negative offsets. Example: offset -100, size 400
                    // and end 1000 give min(300, 1000) - max(-100, 0) = 300, so the ratio is 0.75.
                    val visibleBottom = listState.layoutInfo.viewportEndOffset

                    // 计算重叠区域
                    val overlap = (minOf(itemBottom, visibleBottom) - maxOf(itemTop, visibleTop))
                    val itemHeight = item.size
                    overlap.toFloat() / itemHeight.toFloat() // 可视面积占比
                }
            }
            .collect {
                if (it != null){

                    // Guards the lookup into videos that follows.
                    if (it.index < 0 || it.index >= videos.size) {
                        return@collect // 跳过无效的取值
                    }

                    // This ratio uses only size and offset: for offset -100 and size 400 it is
                    // (400 - 100) / 400 = 0.75, so that item is not started.
                    val visibleAreaRatio = (it.size - abs(it.offset)).toFloat() / it.size.toFloat()

                    // Above 0.8 the item becomes current. At or below 0.8 it is cleared only when
                    // it is the one playing, so an item that is merely partly visible does not
                    // stop another item's playback.
                    if (visibleAreaRatio > 0.8f) {
                        // Passes the index, the id and the full list; the stop call below uses -1
                        // with an empty id.
                        viewModel.setCurrentVideo(it.index, videos[it.index].id, videos)
                    } else if (viewModel.currentlyPlayingIndex.value == it.index) {
                        // 如果视频项的占比小于等于 80%, 且当前播放的视频是该项，停止播放
                        viewModel.setCurrentVideo(-1, "", videos)
                    }
                }
            }
    }
    LazyColumn(state = listState) {
        // isPlaying is worked out for each item from currentlyPlayingIndex, so when the current
        // index changes, the matching card plays and the others pause.
        itemsIndexed(videos){index, video ->
            val videoUri = Uri.parse(video.videoUrl)
            // 播放视频
            VideoPlayerWithCustomControls(
                videoUri = videoUri,
                isPlaying = viewModel.currentlyPlayingIndex.value == index,
                currentProgress = video.currentProgress
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}


/**
 * Renders one video card: a PlayerView without the default controls, plus a time label and a bar
 * filled to position / duration. isPlaying only toggles playWhenReady. The source, loop mode and
 * start position are set once, when the card enters composition.
 */
@Composable
internal fun VideoPlayerWithCustomControls(
    videoUri: Uri,
    isPlaying: Boolean,
    currentProgress: Long,
    modifier: Modifier = Modifier
) {

    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    // This player is shared by both effects and the PlayerView, and it is released in onDispose
    // below.
    val player = rememberExoPlayer(context)

    // 定义播放进度和视频总长度
    var currentPosition by remember { mutableStateOf(0L) }
    // Both values are written by the listener and by the polling loop; because they are Compose
    // state, each change recomposes the bar and the label.
    var duration by remember { mutableStateOf(0L) }

    // Keyed on Unit, so the source is loaded and seeked only once per card; a later change of
    // videoUri or currentProgress is not applied here.
    DisposableEffect(Unit) {
        player.playWhenReady = true
        // REPEAT_MODE_ONE restarts the same item when it ends.
        player.repeatMode = Player.REPEAT_MODE_ONE  // 循环播放当前视频

        // 设置视频源
        val mediaItem = MediaItem.fromUri(videoUri)
        player.setMediaItem(mediaItem)
        // prepare follows setMediaItem so that a source exists to load; the seek then starts
        // playback at currentProgress milliseconds.
        player.prepare()
        player.seekTo(currentProgress)
        // 事件监听器
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
                // onEvents fires for each batch of player events, so position and duration refresh
                // on state changes; between events, the loop below keeps the position moving.
                currentPosition = player.currentPosition
                duration = player.duration
            }
        }

        player.addListener(listener)


        val progressUpdateJob =coroutineScope.launch{
            while (true) {
                // Polls once a second, so the time label and the bar advance in one-second steps.
                delay(1000)
                currentPosition = player.currentPosition
            }
        }

        // The loop is cancelled and the listener removed before release, so no further updates
        // read from the released player.
        onDispose {
            // 清理资源
            progressUpdateJob.cancel()
            player.removeListener(listener)
            player.release()
        }
    }

    // Keyed on isPlaying, so it runs again on each change. On first composition it runs after the
    // effect above, so a card that is not current pauses right after loading.
    DisposableEffect(isPlaying) {
        // 监视 isPlaying 状态的变化
        if (isPlaying) {
            player.playWhenReady = true
        } else {
            player.playWhenReady = false
        }
        onDispose { }
    }

// 自定义进度条
    val progress = if (duration > 0) {
        (currentPosition.toFloat() / duration).coerceIn(0f, 1f)
    } else {
        // duration stays 0 until the first event, and ExoPlayer reports an unknown duration as a
        // negative constant, so both cases leave the bar empty. Example: 30000 of 120000 ms fills
        // 0.25.
        0f
    }

    // 显示时间
    val timeText = remember(currentPosition) { formatTime(currentPosition) }

    Box(
        modifier = Modifier
            .padding(36.dp)
            .width(315.dp)
            .height(378.dp)
            .background(Color.Gray, RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart // 对齐到左上角
    ) {
        // 视频播放器
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    // The factory runs once per AndroidView and binds this card's player to the
                    // view.
                    this.player = player
                    useController = false // 关闭默认的控制条
                    // ZOOM fills the frame by cropping the video instead of letterboxing it.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            },
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(24.dp))
                .fillMaxSize()
        )

        // 自定义进度条和时间显示
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(15.dp)
                .align(Alignment.BottomCenter)
                .background(Color.Blue, shape = RoundedCornerShape(16.dp)) // 背景颜色
        ) {
            // 时间显示
            Text(
                text = timeText,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 10.dp, end = 10.dp),
                style = androidx.compose.ui.text.TextStyle(fontSize = 16.sp)
            )

            // 进度条
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Green) // 进度条背景颜色
            ) {
                // fillMaxWidth(progress) gives the filled part that fraction of the track width,
                // for example a quarter at 0.25.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.Red) // 进度条颜色
                        .fillMaxWidth(progress) // 根据进度更新宽度
                )
            }
        }
    }
}

/**
 * Integer division drops the milliseconds, and minutes are not wrapped into hours: 125000 gives
 * 02:05 and 3725000 gives 62:05.
 */
private fun formatTime(milliseconds: Long): String {
    val totalSeconds = milliseconds / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    // %02d pads each field to two digits; String.format here uses the default locale.
    return String.format("%02d:%02d", minutes, seconds)
}
