/*
 * Builds the AI spoken-practice screen in Jetpack Compose and the small views it uses.
 * AISpokenScreen collects the view model's question items, answer text and flags, and keeps
 * screen-local state holders (playing marker, video resource id, toggles, selected word, audio
 * urls) that it passes by reference into the list rows, bottom bar and overlays so those can
 * change them. Effects keyed on the list size, the answer text and the flags scroll the list to
 * its last item and start question or guide audio through AppPlayer, with listeners that also
 * receive the playing marker and videoId. Back presses and the back icon open a TcBottomDlg
 * confirmation until the report button appears; after that the icon finishes the activity.
 * LookPingGu draws that button, and VideoPlayer and VideoPlayer_ loop a raw video resource while
 * following the lifecycle.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.VideoView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.alvenia.ielts.ui.view.AIBottomBar
import com.alvenia.ielts.ui.view.AIQuestionList
import com.alvenia.ielts.ui.view.PingFen
import com.alvenia.ielts.ui.view.TeacherDemonstration
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.DanCi
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.clickableNoRipple
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

@Composable
fun AISpokenScreen(mAISpokenViewModel: AISpokenViewModel) {
    // Holds a raw video resource id; the callbacks below set R.raw.man_shuo when they report 1 and
    // R.raw.man_no for any other value.
    var videoId = remember { mutableStateOf(R.raw.man_no) }
    val mBeanList by mAISpokenViewModel.items.collectAsState()
    val mContext = LocalContext.current
    var selectedWord = remember { mutableStateOf("") }
    // Shared marker of what AppPlayer is playing, handed to the rows, bottom bar, overlays and
    // listeners; closing PingFen resets it to "".
    val currentlyPlayingString = remember { mutableStateOf("") }
    var aiUrl = remember { mutableStateOf("") }
    var userAnswerAudio = remember { mutableStateOf("") }
    // Observed with an initial "" so the answer effect below has a value before the LiveData
    // emits.
    var userAnswerContent = mAISpokenViewModel.answerText.observeAsState("")
    var showText = remember { mutableStateOf(true) }
    var showTranslate = remember { mutableStateOf(false) }
    var showQuestionList = remember { mutableStateOf(false) }
    var showTeacher = remember { mutableStateOf(false) }
    var showPingGu = remember { mutableStateOf(false) }
    var showPingGuBtn = mAISpokenViewModel.showPingGuBaoGaoBtn.observeAsState(false)
    var showPingGuWenben = mAISpokenViewModel.showPingGuWenben.observeAsState(false)
    val listState = rememberLazyListState()
    // Keyed on the list size, so it reruns only when items are added or removed, not when a row's
    // content changes. Example: size goes from 2 to 3, lastIndex is 2, the list scrolls to item 2
    // and bean 2's questionAudio starts playing.
    LaunchedEffect(mBeanList.size) {
        val lastIndex = mBeanList.lastIndex
        if (lastIndex < 0) {
            showTeacher.value = false
        } else {
            listState.animateScrollToItem(lastIndex)
            val audioUrl = mBeanList[lastIndex].questionAudio
            AppPlayer.instance()
                .playByUrl(audioUrl, AISpokenPlayerListener(currentlyPlayingString, audioUrl,videoId))
            // Hides the teacher overlay for each new question, since that overlay reads the
            // question at mBeanList.lastIndex.
            showTeacher.value = false
        }
    }
    // Copies the live answer text into the last bean's userAnswer state, so only the newest
    // question follows the text. The scroll runs only when lastIndex > 0; with a single item
    // nothing scrolls.
    LaunchedEffect(userAnswerContent.value) {
        if (mBeanList.isNotEmpty()) {
            val mBean = mBeanList[mBeanList.lastIndex]
            mBean.userAnswer.value = userAnswerContent.value
            val lastIndex = mBeanList.lastIndex
            if (mBeanList.lastIndex > 0) {
                listState.animateScrollToItem(lastIndex)
            }
        }
    }
    // Shows TcBottomDlg inside an XPopup with dragging off and a shadowed background. Position 0
    // finishes the host Activity when the context is an Activity; every position dismisses the
    // dialog. The onDismiss override only calls super.
    fun showTc() {
        val mAIConfirmDialogPopup = XPopup.Builder(mContext)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
        val mTcDialog = TcBottomDlg(mContext)
        mTcDialog.mBottomItemClick = object : TcBottomDlg.BottomItemClick {
            override fun onBottomItemClick(v: View, position: Int) {
                if (position == 0) {
                    (mContext as? Activity)?.finish()
                }
                mTcDialog.dismiss()
            }
        }
        mAIConfirmDialogPopup.asCustom(mTcDialog).show()
    }
    // Scrolls again when the report-button flag flips, because the bottom area swaps between
    // AIBottomBar and LookPingGu; the same lastIndex > 0 rule applies.
    LaunchedEffect(showPingGuBtn.value) {
        val lastIndex = mBeanList.lastIndex
        if(mBeanList.lastIndex > 0){
            listState.animateScrollToItem(lastIndex)
        }
    }
    // Enabled only while the report button is hidden; once it shows, the back press is left to
    // other handlers and no confirmation appears.
    BackHandler(enabled = showPingGuBtn.value == false) {
        showTc()
    }
    // Keyed on Unit, so the questions are requested once when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        mAISpokenViewModel.getQuestion()
    }
    // Plays the guide audio only when the flag turns true; a change back to false neither plays
    // nor stops anything here.
    LaunchedEffect(showPingGuWenben.value) {
        if (showPingGuWenben.value) {
            AppPlayer.instance()
                .playByUrl("https://cdn.example/2025/05/19/20250519111832A001.mp3", GuidePlayerListener(currentlyPlayingString,videoId))
        }
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        Box(Modifier.fillMaxWidth().height(44.dp)) {
            Image(
                painterResource(id = R.mipmap.icon_nva_back),
                null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp)
                    .align(Alignment.CenterStart).clickableNoRipple {
                        // Mirrors the BackHandler rule: confirm before the report button exists,
                        // finish directly after.
                        if (showPingGuBtn.value == false) {
                            showTc()
                        } else {
                            (mContext as? Activity)?.finish()
                        }
                    }
            )
            Text(
                mAISpokenViewModel.title,
                modifier = Modifier
                    .align(Alignment.Center),
                color = colorResource(id = R.color.c_141623),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // weight(1f) gives the list all the height left between the 44dp header and the bottom
        // area.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // AIQuestionItemContent receives the whole list and the shared state holders, and its
            // result is then invoked with this item scope and the row index.
            itemsIndexed(mBeanList) { index, _ ->
                AIQuestionItemContent(
                    mBeanList,
                    currentlyPlayingString,
                    showText,
                    showTranslate,
                    videoId,
                    showPingGu,
                    selectedWord,
                    aiUrl,
                    userAnswerAudio
                )(this, index)
            }
            // The finish block follows the last question only while showPingGuWenben is true.
            if (showPingGuWenben.value) {
                item {
                    AnswerFinishContent(currentlyPlayingString, videoId)(this)
                }
            }
            // The 320dp trailing space gives the list room to scroll its last real item further up
            // when animateScrollToItem targets it.
            item {
                Spacer(modifier = Modifier.height(320.dp))
            }
        }

        // Once the report button shows, tapping it submits the record with an AiPingGuCallBack
        // that holds the context and the view model.
        if (showPingGuBtn.value) {
            LookPingGu {
                mAISpokenViewModel.submitAiRecord(AiPingGuCallBack(mContext, mAISpokenViewModel))
            }
        } else {
            // The lambdas flip the screen's own toggles; the last argument is an empty action.
            AIBottomBar(
                mAISpokenViewModel.time,
                showText.value,
                showTranslate.value,
                { showText.value = !showText.value },
                { showTranslate.value = !showTranslate.value },
                { showQuestionList.value = !showQuestionList.value },
                { showTeacher.value = !showTeacher.value },
                mAISpokenViewModel,
                currentlyPlayingString,
                {})
        }
    }

    // Drawn outside the Column and given the questions plus the current item count.
    if (showQuestionList.value) {
        AIQuestionList({ showQuestionList.value = false }, mAISpokenViewModel.questions, mBeanList.size)
    }
    // Uses mBeanList.lastIndex to index questions, so questions must hold at least as many entries
    // as mBeanList. Ideas are fetched with the question id and 4, and the observed response is
    // flattened: entries with lists of 2, null and 3 words give mList 5 words. Nothing is shown
    // until the response is non-null and the flattened list is non-empty.
    if (showTeacher.value && mBeanList.isNotEmpty()) {
        val question = mAISpokenViewModel.questions[mBeanList.lastIndex]
        mAISpokenViewModel.getIdeas(question.id,4)
        val mIdeasResp =mAISpokenViewModel.mIdeasResp.observeAsState().value
        if (mIdeasResp != null) {
            val mList: MutableList<DanCi> = mutableListOf()
            mIdeasResp.iterator().forEach {
                val list = it.list
                if(!list.isNullOrEmpty()) {
                    mList.addAll(list)
                }
            }
            if(mList.isNotEmpty()){
                // Closing clears showTeacher; the state callback sets the talking video for 1 and
                // the idle one otherwise.
                TeacherDemonstration(mList, currentlyPlayingString, {showTeacher.value = false},{if (it == 1){
                    videoId.value = R.raw.man_shuo
                }else{
                    videoId.value = R.raw.man_no
                } })
            }
        }
    }
    // Looks up the selected word in the view model's hashMap. Closing hides the panel, clears the
    // playing marker, resets the video to R.raw.man_no and stops AppPlayer.
    if (showPingGu.value) {
        val mChiVoBean = mAISpokenViewModel.hashMap.get(selectedWord.value)
        PingFen(mChiVoBean!!,aiUrl.value,userAnswerAudio.value,mAISpokenViewModel,currentlyPlayingString,{
            showPingGu.value = false
            currentlyPlayingString.value = ""
            videoId.value = R.raw.man_no
            AppPlayer.instance().stop()
        },{
            if (it == 1){
                videoId.value = R.raw.man_shuo
            }else{
                videoId.value = R.raw.man_no
            } })
    }
}

/**
 * Full-width 44dp bar with 16dp side padding and 12dp rounded corners in c_141623, followed by a
 * 24dp gap; lookClick defaults to doing nothing.
 */
@Composable
fun LookPingGu(lookClick:()->Unit = {}) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(start = 16.dp, end = 16.dp)
                .clickableNoRipple {
                    lookClick()
                }
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(id = R.color.c_141623)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "🎉查看评估报告", color = Color.White, fontSize = 13.sp
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}



/**
 * One ExoPlayer is remembered for the composable's lifetime and reloaded when rawResourceId
 * changes, instead of being rebuilt.
 */
@Composable
fun VideoPlayer(rawResourceId: Int) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered per resource id, so a new id gives a new android.resource URI and reruns the load
    // effect.
    val resourceUri = remember(rawResourceId) { Uri.parse("android.resource://${context.packageName}/$rawResourceId") }
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }
    // 控制视频是否正在加载
    var isVideoLoading by remember { mutableStateOf(true) }

    // 监听首帧渲染
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                // 首帧渲染完成时，隐藏占位图
                isVideoLoading = false
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
        }
    }
    // 首次加载与视频切换
    LaunchedEffect(rawResourceId) {
        isVideoLoading = true
        val mediaItem = MediaItem.fromUri(resourceUri)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
    }

    // 生命周期管理
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    exoPlayer.playWhenReady = true
                    exoPlayer.play()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    exoPlayer.playWhenReady = false
                    exoPlayer.pause()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            exoPlayer.stop()
            exoPlayer.release()
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth().height(140.dp),
        contentAlignment = Alignment.Center
    ){
        // 播放器渲染
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    player = exoPlayer
                    useController = false  // 隐藏默认控制条
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        // 占位图显示逻辑
        if (isVideoLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            )
        }
    }
}

/**
 * Builds the URI with a raw/ segment followed by the numeric id. The VideoView is created once
 * with the first URI and started, and the completion listener restarts it so the clip loops.
 */
@Composable
fun VideoPlayer_(rawResourceId: Int) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val resourceUri = Uri.parse("android.resource://${context.packageName}/raw/$rawResourceId")
    // 使用remember管理VideoView实例
    val videoView = remember {
        VideoView(context).apply {
            setVideoURI(resourceUri)
            start()
            setOnCompletionListener { start() } // 自动循环播放
        }
    }

    // 视频源变化时更新资源
    LaunchedEffect(resourceUri) {
        videoView.setVideoURI(resourceUri)
        videoView.start()
    }

    // 生命周期管理
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> videoView.start()
                Lifecycle.Event.ON_PAUSE -> videoView.pause()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth().height(140.dp),
        contentAlignment = Alignment.Center
    ){
        AndroidView(
            factory = { videoView },
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
