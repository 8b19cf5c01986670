/*
 * Shows the result of a submitted writing task: the JSON string extra "submitRespJson" is parsed
 * into a JxRespBean and handed to a Compose screen. That screen stacks an app bar, two text tabs
 * and a two-page horizontal pager. The tabs scroll the pager, and the pager's current page decides
 * which tab is drawn as selected. Both pages read the first entry of answerResults. Page 0 shows
 * the parsed answer, and page 1 shows an HTML analysis rendered as plain text.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import android.app.Activity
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.core.text.HtmlCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.launch
import com.alvenia.toefl.ui.view.MyAppBar

class XzEmailXueSuJxActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is replaced by an empty string before parsing.
        val bean = GsonUtils.fromJson(
            intent.getStringExtra("submitRespJson") ?: "", JxRespBean::class.java
        )
        setContent {
            EmailJxScreen(
                bean
            )
        }


    }

}

@Composable
private fun EmailJxScreen(bean: JxRespBean) {
    val context = LocalContext.current
    // The page count is fixed at 2, one page per tab in the row below.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val scope = rememberCoroutineScope()
    // Reading currentPage during composition recomposes the screen when the page settles, so
    // swiping also moves the tab highlight.
    val pageIndex = pagerState.currentPage
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back closes the hosting activity, if the context is one; the title is left blank.
        MyAppBar("", onBack = {
            (context as? Activity)?.finish()
        })
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TabItem(
                "我的回答",
                selected = pageIndex == 0,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(0)
                    }
                }
            )
            // A fixed 50dp gap separates the two tab labels.
            Spacer(Modifier.width(50.dp))
            TabItem(
                "高分范文",
                selected = pageIndex == 1,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(1)
                    }
                }
            )
        }
        // Each page reads answerResults[0], so the response must hold at least one answer result;
        // any further results are never shown.
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = pagerState
        ) { page ->
            val item = bean.answerResults[0]
            // Page 0 is "我的回答", the user's own answer.
            if (page == 0) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = item.parseAnswer(),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        color = Color(0xFF141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else {
                // Fall back to the discussion analysis when the answer has none
                val answerFy =
                    item.analysis?.takeIf { it.isNotBlank() } ?: item.detail.discussion?.analysis
                    ?: ""
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The analysis is HTML, converted to a plain string, so tags and styling are
                    // dropped; for example "<p>Good</p>" renders as "Good", and LEGACY mode puts
                    // blank lines between block elements.
                    Text(
                        text = HtmlCompat.fromHtml(answerFy, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            .toString(),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        color = Color(0xFF141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Draws a tab label with a small underline bar, using dark text and a dark bar when selected and
 * grey text with no visible bar otherwise.
 */
@Composable
fun TabItem(text: String, selected: Boolean, onClick: () -> Unit) {
    // The whole column, label plus bar, is the click target, wired through clickableNoRipple.
    Column(
        modifier = Modifier
            .clickableNoRipple { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = if (selected) Color(0xFF141623) else Color(0xFF9395A4),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.misans_heavy))
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The 14x4dp bar is always laid out and only turns transparent when unselected, so both
        // tabs keep the same height and nothing shifts when the selection changes.
        Box(
            modifier = Modifier
                .width(14.dp)
                .height(4.dp)
                .background(
                    if (selected) Color(0xFF141623) else Color.Transparent,
                    shape = RoundedCornerShape(2.dp)
                )
        )
    }
}
