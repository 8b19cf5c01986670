/*
 * Shows the list of words just learned, then moves the user on to a summary screen.
 * HuiGuViewActivity reads bookId and type from its intent, gives type to an activity-scoped
 * WListViewModel, and hands both to ListPreViewScreen. That composable calls wordSpellRecordList
 * once and renders whatever list mPinXieHuiGu holds, with one WordPreViewItem per entry. Tapping a
 * word plays its pronunciation, and the finish button opens SummarizeActivity with the same bookId
 * and closes this activity.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.WListViewModel
import android.app.Activity
import android.content.Intent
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.beici.WordSpellRecordListVo
import com.alvenia.toefl.ui.view.ActionButton
import com.alvenia.toefl.ui.view.WeScreen
import com.alvenia.toefl.ui.view.rememberAudioPlayer
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * 回顾新单词
 */
class HuiGuViewActivity  : BaseComposeActivity(){
    /**
     * Falls back to an empty string when the intent has no "bookId" extra. The value is only
     * passed through to the summary screen.
     */
    var bookId: String = ""
    var type: Int = 0
    val viewModel : WListViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = intent.getStringExtra("bookId")?:""
        type = intent.getIntExtra("type", 0)
        // This is set before setContent, so the view model already holds type when the
        // composition's LaunchedEffect first calls wordSpellRecordList.
        viewModel.type = type
        setContent {
            // The activity's own view model and a custom title replace the composable's defaults.
            ListPreViewScreen(bookId,"\uD83C\uDF89恭喜你，完成新学！",viewModel)
        }
    }
}

// 背词预览
@Composable
fun ListPreViewScreen(bookId: String = "", title: String = "单词预览", viewModel:WListViewModel = viewModel()) {
    WeScreen(title) {
        // A Unit key makes this run once each time the screen enters composition. Recompositions
        // caused by the list changing do not send the request again.
        LaunchedEffect(Unit){
            viewModel.wordSpellRecordList()
        }
        // The initial empty list means the count reads zero and no rows appear until the LiveData
        // emits.
        val mListState = viewModel.mPinXieHuiGu.observeAsState(initial = emptyList())
        val context = LocalContext.current
        Row(modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth()
            .background(Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
            .padding(vertical = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
            Text(text = "今日新学的单词，明天会安排复习，请按时来哦～", color = colorResource(R.color.text_gray), fontSize = 12.sp)
        }
        Box(modifier = Modifier.fillMaxSize()){
            Column(modifier = Modifier.fillMaxSize()) {
                Box(Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp)){
                    // The count follows the current list size, so a list of 12 entries shows 12
                    // here.
                    Text(text = "共 ${mListState.value.size} 词" ,modifier = Modifier.align(Alignment.BottomStart),color = colorResource(R.color.text_gray), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
                // The 60dp bottom padding lets the last rows scroll clear of the button row that
                // overlays the bottom of the Box.
                LazyColumn(modifier= Modifier, contentPadding = PaddingValues(bottom = 60.dp)) {
                    items(mListState.value){
                        WordPreViewItem(vo = it)
                    }
                }
            }
            // The button row is declared after the Column inside the same Box, so it is drawn on
            // top of the list.
            Row(modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                ActionButton(modifier = Modifier.weight(1f),text = "完成", bgColor = colorResource(
                    R.color.c_00cccf), textColor = Color.White , vertical = 13.dp) {
                    // The summary screen receives the same bookId this screen was given.
                    val intent = Intent(context, SummarizeActivity::class.java)
                    intent.putExtra("bookId", bookId)
                    // The new activity is started first, and this one is then finished, so
                    // pressing back from the summary does not return to this list.
                    context.startActivity(intent)
                    (context as Activity).finish()
                }
            }
        }

    }
}

@Composable
fun WordPreViewItem(vo: WordSpellRecordListVo, modifier :Modifier = Modifier){
    val context = LocalContext.current
    Row(modifier = modifier
        .fillMaxWidth()
        .clickableNoRipple {
        }
        .padding(start = 16.dp, top = 17.dp, end = 16.dp, bottom = 17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Row (modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            // Each row remembers its own player instance across recompositions.
            val streamerPlayer = rememberAudioPlayer()
            Column(modifier = Modifier.clickableNoRipple {
                // A cached pronounceType of 2 selects the UK audio. Any other value selects the US
                // audio.
                val url = if (MyCacheUtil.getIntValue("pronounceType") == 2) vo.ukAudio else vo.usAudio
                // Each tap loads the chosen URL and prepares the player before the playing state
                // is checked below.
                streamerPlayer.setMediaItem(MediaItem.fromUri(url))
                // 准备播放器并开始播放
                streamerPlayer.prepare()
                // A tap while playing pauses playback. A tap after the clip has ended rewinds to
                // the start and plays. Any other state simply starts playback.
                if (streamerPlayer.isPlaying){
                    streamerPlayer.pause()
                }else if (streamerPlayer.playbackState == Player.STATE_ENDED){
                    streamerPlayer.seekTo(0)
                    streamerPlayer.play()
                }else{
                    streamerPlayer.play()
                }
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                // The word and its play icon sit together in a row, and the whole column above
                // them acts as the tap target for audio.
                Row (horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){
                    Text(
                        text = vo.wordHead,
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Image(painter = painterResource(id = R.drawable.icon_play_111), contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .padding(start = 8.dp, ))
                }

                Spacer(modifier = Modifier.height(8.dp))
                // Long meanings are cut to a single line ending in an ellipsis, so every row keeps
                // the same height.
                Text(text = vo.wordChineseMeaning, fontSize = 12.sp, color = Color.Black, modifier = Modifier.fillMaxWidth(), overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
        // This trailing chevron has no click handler of its own.
        Image(painter = painterResource(id = R.mipmap.icon_mine_next1), contentDescription = null, modifier = Modifier.size(16.dp))
    }
}
