/*
 * Renders a scrollable page of fixed tips on how spoken answers are scored. An app bar sits above
 * a lazy list of five cards, and each card is built the same way: a highlighted heading, a bold
 * key-point line and plain body lines. The cards share no state and take no input, so the list
 * order alone decides what shows first. Two private VideoItem overloads sit beside the page: one
 * hands a fixed stream address to a custom player inside a tall box, and the other keeps one
 * ExoPlayer on a state object and starts or pauses it as visibility changes.
 */
package com.alvenia.toefl.ui.page

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.VideoPlayerWithCustomControls
import com.google.android.exoplayer2.ExoPlayer

@Composable
private fun VideoItem() {
    // Uri.parse does not check the string, so a bad address only shows up once the player tries to
    // load it; every use of this overload plays the same stream.
    val video=Uri.parse("https://vd9.bdstatic.com/mda-reqz2rx9k96pyn8e/mb/cae_h264/1748215333174853457/mda-reqz2rx9k96pyn8e.mp4?v_from_s=hkapp-haokan-nanjing&amp")
    // The box is always 800dp tall whatever the screen size, and TopStart pins a smaller player to
    // the top-left corner of that area.
    Box(
        modifier = Modifier
            .height(800.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VideoPlayerWithCustomControls(video)
    }
}

@Composable
private fun VideoItem(
    state: VideoState,
    isVisible: Boolean,
    onStateUpdate: (VideoState) -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val videoUri = state.videoUri
    // The block re-runs only when videoUri changes. It reuses state.player when one is set, or
    // builds a player and writes it back onto the same state object, so later compositions with
    // that object get the same instance. That write changes state directly and does not go through
    // onStateUpdate.
    val player = remember(videoUri) {
        state.player ?: ExoPlayer.Builder(context).build().also {
            state.player = it
        }
    }
    // Keyed on isVisible, so this runs once on first composition and again at each flip. For
    // example, false to true sets playWhenReady and reports a copy of state with isPlaying = true
    // and its other fields unchanged.
    DisposableEffect(isVisible) {
        if (isVisible) {
            player.playWhenReady = true
            onStateUpdate(state.copy(isPlaying = true))
        } else {
            player.playWhenReady = false
            onStateUpdate(state.copy(isPlaying = false))
        }
        // Dispose undoes nothing, so playWhenReady keeps its last value after the item leaves
        // composition, and the player is not released here.
        onDispose { }
    }

}

@Composable
internal fun TipsScreen() {
    // fillMaxSize with Arrangement.Top keeps the app bar at the top, and the list below takes the
    // rest of the height.
    Column(modifier= Modifier.fillMaxSize(),
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.Start) {
        com.alvenia.toefl.ui.view.MyAppBar()
        // Cards are 30dp apart. The bottom padding is 100dp against 16dp on the other sides, so at
        // the end of the scroll the last card stops 100dp above the list's lower edge.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(30.dp),
            contentPadding = PaddingValues(16.dp,16.dp,16.dp,100.dp)
        ) {
            // The headings carry their own numbers 1 to 5 in their text, so moving these items
            // around means changing those numbers too.
            item{ TipsItem() }
            item{ TipsItem2() }
            item{ TipsItem3() }
            item{ TipsItem4() }
            item{ TipsItem5() }
        }

    }
}

@Composable
internal fun TipsItem() {
    // Each card lays out its Texts top to bottom and left-aligned, with no padding of its own; the
    // spacing comes from each Text's modifier.
    Column(modifier= Modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.Start
    ) {
        // Order matters here: background is applied before padding, so the rounded light-green
        // fill covers the 16dp by 14dp inner padding. If the two were swapped, the fill would hug
        // the bare text.
        Text(modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFB9FFE6), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp)
            ,text="1.托福评分三个核心维度",lineHeight = (16).sp, fontSize = (15).sp, fontFamily = FontFamily(Font(R.font.misans_heavy)), color = Color(0XFF141623))
        // The \n breaks turn one Text into three bullet lines, each 20sp tall at a 12sp font size.
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="·表达（Delivery）\n·语言使用（Language Use）\n·话题展开（Topic Development）",lineHeight = (20).sp, fontSize = (12).sp, fontWeight = FontWeight.Bold, color = Color(0XFF141623))
        // The body is indented 12dp to line up with the bold line above, not with the heading's
        // 16dp inner padding.
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="考官会根据考生回答的整体表现，综合评估这三点，最终给出0-4分的原始分（Raw Score），再转换为0-30分的总分。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
    }
}

@Composable
internal fun TipsItem2() {
    // Same card layout as the first card, with one bold focus line and then four plain lines.
    Column(modifier= Modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.Start
    ) {
        Text(modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFB9FFE6), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
            text="2.表达（Delivery）",lineHeight = (16).sp, fontSize = (15).sp, fontFamily = FontFamily(Font(R.font.misans_heavy)), color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="评分重点：发音清晰度、语调自然性、语流和流畅度。",lineHeight = (20).sp, fontSize = (12).sp, fontWeight = FontWeight.Bold, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="发音（Pronunciation）：不必追求“母语口音”，但需确保单词发音清晰、易于理解，避免连读或重音错误。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="语调（Intonation）：避免语调单一，需通过自然起伏传递情感或逻辑（如疑问句用升调，陈述句用降调 ）。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="流畅度（Fluency）：允许合理停顿（如思考时的短暂停顿），但需避免频繁卡顿、重复或自我纠正。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="常见扣分点：语速过快导致单词模糊、机械背诵语调明显、长时停顿影响连贯。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
    }
}

@Composable
internal fun TipsItem3() {
    // Same card layout again, with one bold line and three plain lines.
    Column(modifier= Modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.Start
    ) {
        Text(modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFB9FFE6), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
            text="3.语言使用（Language Use）",lineHeight = (16).sp, fontSize = (15).sp, fontFamily = FontFamily(Font(R.font.misans_heavy)), color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="评分重点：词汇和语法的准确性及多样性。",lineHeight = (20).sp, fontSize = (12).sp, fontWeight = FontWeight.Bold, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="词汇（Vocabulary）：使用与话题相关恰当的词汇，避免重复用词（如反复用“good”可替换为“beneficial” “advantageous” ）。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="语法（Grammar）：句式结构丰富（简单句、复合句交替使用），时态、单复数等基础语法错误会显著影响分数。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="常见扣分点：过于依赖简单句、用词不当（如混淆“affect”和“effect” ）、基础语法错误（如“He go to school.” ）。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
    }
}

@Composable
internal fun TipsItem4() {
    // Same layout as the cards above. The heading Text starts on the same line as the Column's
    // opening brace, which changes only the formatting.
    Column(modifier= Modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.Start) { Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFB9FFE6), shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        text="4.话题展开（TopicDevelopment）",lineHeight = (16).sp,
        fontSize = (15).sp,
        fontFamily = FontFamily(Font(R.font.misans_heavy)),
        color = Color(0XFF141623))
        Text(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp),
            text = "评分重点：逻辑结构、内容相关性和细节支持。",
            lineHeight = (20).sp,
            fontSize = (12).sp,
            fontWeight = FontWeight.Bold,
            color = Color(0XFF141623)
        )
        // The \n breaks in this string fall at fixed points whatever the width, so on wide screens
        // the lines break before the edge, and on narrow ones the text wraps on top of these
        // breaks.
        Text(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp),
            text = "逻辑结构：需明确开头（观点）、中间（论据+例子）、结尾\n（总结），使用连接词（如“frstly”“however”“in\nconclusion\")。",
            lineHeight = (20).sp,
            fontSize = (12).sp,
            color = Color(0XFF141623)
        )
        // Same fixed breaks as above; the string's only quotation marks are the full-width ones.
        Text(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp),
            text = "细节支持：用具体例子或数据佐证观点，避免空泛陈述（如“读\n书有用”→“读历史书帮我理解文化差异”）。",
            lineHeight = (20).sp,
            fontSize = (12).sp,
            color = Color(0XFF141623)
        )
        // The text keeps both its full-width and ASCII characters exactly as written; this Text
        // copies the styling of the plain lines above.
        Text(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp),
            text = "常见扣分点：常见扣分点：跑题、内容跳跃缺乏过渡、例子过\n于笼统（如“1haveafriendwho..但未具体说明）。",
            lineHeight = (20).sp,
            fontSize = (12).sp,
            color = Color(0XFF141623)
        )

    }
}

@Composable
internal fun TipsItem5() {
    // This is the last card in the list. Its score lines run from 4 down to 0 under a bold label.
    Column(modifier= Modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.Start) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFB9FFE6), shape = RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 14.dp),
            text="5.评分等级与转换",lineHeight = (16).sp,
            fontSize = (15).sp,
            fontFamily = FontFamily(Font(R.font.misans_heavy)),
            color = Color(0XFF141623)
        )
        // This bold label plays the same part as the focus line in the other cards.
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text="原始分(0-4分):",lineHeight = (20).sp, fontSize = (12).sp, fontWeight = FontWeight.Bold, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text=".4分：回答完整，表达流畅，语言丰富，逻辑清晰。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text=".3分：内容基本完整，偶有小错误但不影响理解。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text=".2分：表达不连贯，语言错误较多，内容空洞。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text=".1分：严重语言问题或内容脱题。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        Text(modifier = Modifier.padding(start = 12.dp,top=8.dp),text=".0分：未作答或完全无关。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))
        // The top padding is 16dp instead of 8dp, which sets the conversion note apart from the
        // five score lines above it.
        Text(modifier = Modifier.padding(start = 12.dp,top=16.dp),text="总分转换：四个口语题的原始分平均后，按换算表转为 0-30 分（如均分 3.0≈23 分）。",lineHeight = (20).sp, fontSize = (12).sp, color = Color(0XFF141623))

    }
}
