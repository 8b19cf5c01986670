/*
 * Shows the graded review of a fill-in-the-blank submission. The activity takes a JSON string and
 * a title from its intent and gives the JSON to XlxFillBlankJxViewModel.initFromJson.
 * XlxFillBlankJxScreen then renders what the submitResp LiveData holds, with one horizontal page
 * per entry in answerResults. Each page shows the question with correct answers written into its
 * blanks by FillInBlankResultText, then two AnswerGridStatic grids (the user's answers colored by
 * correctness, then the correct answers), and finally the analysis text.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxFillBlankJxViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.jx.BlankResult
import com.alvenia.toefl.ui.view.MyAppBar

class XlxFillBlankJxActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to empty strings, so the activity starts even without either
        // extra.
        val submitRespJson = intent.getStringExtra("submitRespJson") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        setContent {
            val viewModel = viewModel<XlxFillBlankJxViewModel>()
            // Keyed on the JSON, so parsing runs when this effect enters composition and not on
            // every recomposition; the result reaches the screen through submitResp.
            LaunchedEffect(submitRespJson) { viewModel.initFromJson(submitRespJson) }
            XlxFillBlankJxScreen(title, viewModel)
        }
    }
}

@Composable
internal fun XlxFillBlankJxScreen(
    title: String,
    viewModel: XlxFillBlankJxViewModel
) {

    // context
    val context = LocalContext.current

    // observe data
    val bean by viewModel.submitResp.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Until the LiveData holds a value the block returns here, so nothing is drawn at all, not
        // even the app bar.
        val safeBean = bean ?: return@Column
        val list = safeBean.answerResults

        MyAppBar(title)
        // -----------------页面内容--------------------------
        val pagerState = rememberPagerState(pageCount = { list.size })
        val rowState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        LaunchedEffect(pagerState.currentPage) {
            rowState.animateScrollToItem(pagerState.currentPage)
        }

        // Setting beyondViewportPageCount to the list size asks the pager to keep that many pages
        // composed on each side of the visible one, which covers every page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = list.size
        ) { page ->
            val item = list[page]

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InfoTitle("题目详情")
                Text(
                    text = item.detail.questionTitle ?: "",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Uses questionContent first, then questionText, then empty text.
                FillInBlankResultText(
                    fullText = item.detail.questionContent ?: item.detail.questionText ?: "",
                    blankResults = item.blankResults
                )
                Spacer(modifier = Modifier.height(12.dp))

                // The last two arguments are the correct count and the total; with 5 blanks of
                // which 3 are correct, this passes 3 and 5.
                InfoTitle("我的答题", "show", item.blankResults.filter { it.correct }.size, item.blankResults.size)

                AnswerGridStatic(list = item.blankResults, isUserAnswer = true)
                Spacer(modifier = Modifier.height(12.dp))

                InfoTitle("正确答案")
                AnswerGridStatic(list = item.blankResults, isUserAnswer = false)

                InfoTitle("答案解析")

                // The analysis arrives as HTML; toString keeps only the plain text, so tags are
                // dropped along with their styling.
                Text(
                    text = HtmlCompat.fromHtml(item.analysis ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    color = Color(0xFF141623),
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
                Spacer(modifier = Modifier.height(50.dp))


            }
        }
    }
}

/**
 * Renders fullText with each blank's correct answer written where its "____" placeholder stood, in
 * highlightColor at medium weight. Blanks are matched to results by position: the text is split on
 * the placeholder, and after part i the correctAnswer of blankResults[i] is appended if that index
 * exists. For "A ____ B ____ C" with results x and y, the output is "A x B y C". With fewer
 * results than placeholders, the later blanks come out empty. With more, one extra answer follows
 * the last part and any remaining results are not shown.
 */
@Composable
fun FillInBlankResultText(
    fullText: String,
    blankResults: List<BlankResult>,
    highlightColor: Color = Color(0xFF10CB7D)
) {
    val placeholder = "____"

    // 使用 remember 避免重复拼接字符串，提升渲染性能
    val annotatedText = remember(fullText, blankResults) {
        buildAnnotatedString {
            val parts = fullText.split(placeholder)
            parts.forEachIndexed { index, part ->
                append(part)
                if (index < blankResults.size) {
                    val result = blankResults[index]
                    // 使用 withStyle 对正确答案设置字重和颜色
                    withStyle(
                        style = SpanStyle(
                            color = highlightColor,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(result.correctAnswer ?: "")
                    }
                }
            }
        }
    }

    Text(
        text = annotatedText,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = Color(0xFF141623),
        fontSize = 14.sp,
        lineHeight = 24.sp
    )
}


/**
 * Lays out blanks four to a row, each cell a weighted quarter of the width showing
 * "blankIndex、answer" on a single line. With isUserAnswer true, a cell shows the parsed user
 * answer in green when correct and red when not. Otherwise it shows correctAnswer in the dark text
 * color.
 */
@Composable
fun AnswerGridStatic(list: List<BlankResult>, isUserAnswer: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        list.chunked(4).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { itemData ->
                    val answerText = (if (isUserAnswer)  itemData.parseUserAnswer() else itemData.correctAnswer).let {
                        // Only user answers get the not-answered label, and trimming means an
                        // answer of only spaces counts as unanswered; a blank correct answer is
                        // shown as it is.
                        if (isUserAnswer && it.trim().isEmpty()) "未作答" else it
                    }

                    val answerColor = if (!isUserAnswer) {
                        Color(0xFF141623)
                    } else {
                        if (itemData.correct)
                            Color(0xFF00B86F)
                        else
                            Color(0xFFFF4D4D)
                    }

                    Text(
                        text = "${itemData.blankIndex}、$answerText",
                        modifier = Modifier.weight(1f),
                        color = answerColor,
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }
                // Pads short rows with empty weighted cells so the columns stay aligned; 6 results
                // give a row of 4 and then a row of 2 followed by 2 spacers.
                repeat(4 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
