/*
 * Shows a per-question review of a submitted answer set: the activity reads a JSON string from its
 * intent extra, parses it into JxRespBean and hands it to ZjzJxScreen. The screen keeps one pager
 * state shared by a row of numbered steps and a horizontal pager of question pages. Tapping a step
 * scrolls the pager, and every page change scrolls the step row so the matching step comes into
 * view. Each page shows the question and the reference answer as chat bubbles through QuestAskJx,
 * then the user's blanks as HTML in a TextView, the reference answer again as text, and the
 * analysis.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import kotlinx.coroutines.launch
import com.alvenia.toefl.ui.view.MyAppBar

class ZjzJxActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, so fromJson always receives a non-null string.
        val submitRespJson = intent.getStringExtra("submitRespJson") ?: ""
        val jxRespBean = GsonUtils.fromJson(submitRespJson, JxRespBean::class.java)

        setContent {
            ZjzJxScreen(jxRespBean)
        }

    }

}

@Composable
fun ZjzJxScreen(
    resp: JxRespBean?
) {
    // The context is captured here so the back callback can finish the hosting activity; the as?
    // cast yields null for a non-Activity context, and back then does nothing.
    val context = LocalContext.current
    // 使用 Column 垂直排列标题栏和内容
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 上部 TopAppBar
        MyAppBar(
            "",
            onBack = {
                val activity = context as? Activity
                activity?.finish()
            }
        )
        InfoTitle("答题详情")
        Spacer(Modifier.height(12.dp))
        // With no parsed response, only the app bar and the first heading are shown, because
        // everything below is built from answerResults.
        if (resp != null) {
            val items = resp.answerResults
            // The page count is read through a lambda from items.size, giving one page per answer
            // result; with an empty list the step row and the pager have nothing to show.
            val pagerState = rememberPagerState(pageCount = { items.size })
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()

            // Keyed on the current page, this effect restarts on each page change, whether from a
            // swipe or a step tap, and scrolls the step row to the same index. A newer change
            // cancels a scroll that is still running. Step index and page index are always the
            // same number.
            LaunchedEffect(pagerState.currentPage) {
                listState.animateScrollToItem(pagerState.currentPage)
            }

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(18.dp),
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                // i is the zero-based page index, while the label shows i + 1, so page 0 appears
                // as step 1.
                itemsIndexed(items) { i, item ->
                    val isRight = item.isCorrect == "1"
                    val selectColor = Color(if (isRight) 0xFF10CB7D else 0xFFFF717B)
                    val unSelectColor = Color(if (isRight) 0xFFE2F5ED else 0xFFFAECED)
                    StepItem(
                        (i + 1).toString(),
                        isSelected = pagerState.currentPage == i,
                        textColor = selectColor,
                        backgroundColor = unSelectColor,
                        oncClick = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in the
                                // composition-scoped coroutine; the page change it causes then
                                // makes the effect above scroll the step row.
                                pagerState.animateScrollToPage(i)
                            }
                        }
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            InfoTitle("题目详情")
            // Shares pagerState with the step row; beyondViewportPageCount = 1 keeps one extra
            // page composed on each side of the visible one.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1
            ) { pager ->
                val item = items[pager]
                // 题目
                Column(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(horizontal = 16.dp)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is the question bubble: a null avatar or question text becomes an empty
                    // string, and false selects the question styling in QuestAskJx.
                    QuestAskJx(
                        item.detail.questionerAvatar ?: "",
                        item.detail.questionerQuestion ?: "",
                        false
                    )

                    // The reference answer from buildAnswerItems appears here as a responder
                    // bubble and again below under its own heading.
                    Spacer(Modifier.height(30.dp))
                    // 正确答案
                    QuestAskJx(
                        item.detail.responderAvatar ?: "",
                        item.buildAnswerItems(),
                        true
                    )

                    Spacer(Modifier.height(28.dp))
                    Text(
                        text = "我的答案",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF141623),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.misans_heavy))
                    )

                    // The user's answer uses a classic TextView because fromHtml returns a
                    // Spanned, and its styling would be lost as a plain String. The factory builds
                    // the view once, and update re-applies the parsed HTML whenever this page's
                    // item changes.
                    Spacer(Modifier.height(8.dp))
                    // 我的答案
                    AndroidView(
                        factory = { ctx ->
                            TextView(ctx).apply {
                                // 16sp matches the Compose texts around it; the following
                                // setTypeface keeps the view's current font family and only adds
                                // bold.
                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    16f
                                ) // 对应 TextUnit.Sp
                                // 设置字体和字重
                                setTypeface(typeface, Typeface.BOLD)
                                // MATCH_PARENT width lets the text wrap across the page, and
                                // WRAP_CONTENT height lets the view grow with the HTML.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        update = {
                            it.text = HtmlCompat.fromHtml(
                                item.buildBlankResultsHtml(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                    )
                    Spacer(Modifier.height(28.dp))
                    Text(
                        text = "正确答案",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF141623),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.misans_heavy))
                    )

                    // This is the same string as the responder bubble, shown as plain text.
                    Spacer(Modifier.height(22.dp))
                    // 正确答案
                    Text(
                        text = item.buildAnswerItems(),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 22.sp
                    )
                    Spacer(Modifier.height(28.dp))
                    Text(
                        text = "答案解析",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF141623),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.misans_heavy))
                    )

                    // The analysis HTML is parsed and then flattened with toString, so tags are
                    // removed and only plain text remains, unlike the user's answer above.
                    Spacer(Modifier.height(22.dp))
                    // 解析
                    Text(
                        HtmlCompat.fromHtml(
                            item.analysis,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString(),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF141623),
                        fontSize = 14.sp,
                        lineHeight = 18.sp
                    )
                    // The trailing 100dp adds room below the analysis at the end of the scroll.
                    Spacer(Modifier.height(100.dp))
                }
            }
        }
    }
}

/**
 * Draws one chat-style row: a 44dp circular avatar loaded by Coil from mAvatar, followed by a
 * rounded bubble holding the text. isAnswer switches both the bubble background and the text color
 * between two fixed pairs.
 */
@Composable
private fun QuestAskJx(
    mAvatar: String,
    str: String,
    isAnswer: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = mAvatar,
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
        )
        // The first padding sits outside the background as a gap from the avatar, and the second
        // sits inside it as bubble padding; the Text adds a further 8dp inside that.
        Box(
            modifier = Modifier
                .padding(start = 7.dp, top = 8.dp)
                .background(
                    color = if (isAnswer) Color(0xFFE0F4F5) else Color(0xFFEEEEEE),
                    shape = RoundedCornerShape(11.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            androidx.compose.material.Text(
                text = str,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = if (isAnswer) colorResource(id = R.color.c_00cccf)
                else colorResource(id = R.color.c_141623),
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
        }
    }
}
