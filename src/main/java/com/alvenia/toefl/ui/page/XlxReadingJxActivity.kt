/*
 * Shows the worked answers for a submitted reading set. The activity reads a title and a
 * submission-result JSON from its intent and passes the JSON to the view model. The view model's
 * submitResp LiveData then drives XlxReadingJxScreen. The screen shows a score header, a scrolling
 * row of numbered steps and a pager with one page per item, and it keeps the row and the pager on
 * the same index in both directions. Each page is drawn by ReadingSentenceDetail for
 * "sentence_choice" items and by NormalReadingJxDetail otherwise.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxFillBlankJxViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.ui.view.AnswerDetailComponent
import kotlinx.coroutines.launch
import com.alvenia.toefl.ui.view.MyAppBar

/**
 * XLX 阅读题解析页：从 intent 读取标题与提交结果 JSON，交给 [XlxFillBlankJxViewModel] 解析。
 */
class XlxReadingJxActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the parse call receives "" rather than null.
        val title = intent.getStringExtra("title").orEmpty()
        val submitRespJson = intent.getStringExtra("submitRespJson").orEmpty()
        setContent {
            // viewModel() returns the activity-scoped instance, so it survives configuration
            // changes while the composition is rebuilt.
            val vm: XlxFillBlankJxViewModel = viewModel()
            // Keyed on the JSON string, so the parse runs when the effect enters composition,
            // including after each recreation, but not on ordinary recompositions.
            LaunchedEffect(submitRespJson) {
                vm.initReadingParseJson(submitRespJson)
            }
            XlxReadingJxScreen(title, vm)
        }
    }
}

@Composable
fun XlxReadingJxScreen(title: String = "", viewModel: XlxFillBlankJxViewModel) {

    // Starts from the LiveData's current value, which is null until something is posted, so only
    // the app bar shows at first.
    val submitResp = viewModel.submitResp.observeAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
    ) {
        MyAppBar(title)
        // A null result and a null list both become an empty list, and nothing below the app bar
        // is drawn until it has items.
        val totalItems = submitResp.value?.totalItems.orEmpty()
        if (totalItems.isNotEmpty()) {
            // The pager state is created only once the list is non-empty. The page count lambda
            // reads the captured list's size.
            val pagerState = rememberPagerState(pageCount = { totalItems.size })
            val listState = rememberLazyListState()
            val scope = rememberCoroutineScope()
            // Keep the step row scrolled to the page shown in the pager
            LaunchedEffect(pagerState.currentPage) {
                // Row item index and page index both index totalItems, so the current page can be
                // used directly as the row position.
                listState.animateScrollToItem(pagerState.currentPage)
            }

            // Only the exact string "1" counts as correct, and any other value, including null,
            // counts as wrong. For example, 10 items with 7 marked "1" pass 7 and 10 to the
            // header.
            val correctOptionSize =
                totalItems.filter { it.detail_isCorrect == "1" }.size

            InfoTitle(
                "答题详情", "show",
                correctOptionSize,
                totalItems.size
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(
                    horizontal = 16.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // Labels are one-based, so index 0 shows "1".
                itemsIndexed(totalItems) { index, bean ->
                    val isCorrect = bean.detail_isCorrect == "1"

                    // Correct items get green text on a pale green fill, and others get red on a
                    // pale red fill.
                    val borderStartColor = if (isCorrect) {
                        Color(0xFF10CB7D)
                    } else {
                        Color(0xFFFF717B)
                    }

                    val borderEndColor = if (isCorrect) {
                        Color(0xFFE2F5ED)
                    } else {
                        Color(0xFFFAECED)
                    }

                    // The selection follows pagerState.currentPage, so it moves during swipes too.
                    // A click has to launch a coroutine because animateScrollToPage suspends, and
                    // the LaunchedEffect above then scrolls the row.
                    StepItem(
                        (index + 1).toString(),
                        isSelected = pagerState.currentPage == index,
                        textColor = borderStartColor,
                        backgroundColor = borderEndColor,
                        oncClick = {
                            scope.launch { pagerState.animateScrollToPage(index) }
                        })
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // One page on each side stays composed, so neighbouring pages keep their scroll
            // positions. Pages further away are disposed and start from the top again when they
            // return.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
            ) { page ->
                val bean = totalItems[page]
                when (bean.an_questionType) {
                    "sentence_choice" -> {
                        ReadingSentenceDetail(bean)
                    }

                    else -> {
                        NormalReadingJxDetail(bean)
                    }
                }
            }
        }
    }
}

/**
 * Builds one non-sentence page in a single scrolling column: the passage box, the question label
 * and stem, the options and the explanation. Several text fields fall back to a second field and
 * then to "".
 */
@Composable
private fun NormalReadingJxDetail(bean: JxItem) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
            .verticalScroll(scrollState)
    ) {
        InfoTitle("对应原文")
        // For blank_choice, questionStem is used first and then d_questionStem. For other types,
        // questionContent is used first and then questionStem.
        val questionStem = if (bean.an_questionType == "blank_choice") {
            bean.questionStem ?: bean.d_questionStem ?: ""
        } else {
            bean.questionContent ?: bean.questionStem ?: ""
        }

        val detailImgUrl = bean.detail_imgUrl ?: ""
        val detailQuestionTitle = bean.detail_questionTitle ?: ""
        // Only "2" gives the multiple-choice label, and any other value, including null, shows
        // single choice.
        val itemQuestionType = if (bean.item_questionType == "2") "多选题" else "单选题"

        // The fixed 250dp height bounds this inner scroller, which sits inside the page's own
        // vertical scroll. Two same-direction scrollers cannot be nested with an unbounded height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .padding(horizontal = 16.dp)
                .background(colorResource(R.color.white), RoundedCornerShape(20.dp))
                .verticalScroll(rememberScrollState())
        ) {
            // The question title is shown for every type except blank_choice.
            if (bean.an_questionType != "blank_choice") {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    text = detailQuestionTitle,
                    color = colorResource(R.color.c_141623),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp
                )
                Spacer(Modifier.height(16.dp))
            }


            // A daily_life item shows only its image, and shows nothing in the box when the URL is
            // empty. Every other type shows the passage with highlighted fragments.
            if (bean.an_questionType == "daily_life") {
                if (detailImgUrl.isNotEmpty()) {

                    AsyncImage(
                        model = detailImgUrl,
                        contentDescription = "原文图片",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentScale = ContentScale.FillWidth
                    )
                }
            } else {
                val highlightFragments = bean.highlightFragmentsList()

                TextWithHtmlAndBlueBox(
                    htmlText = bean.detail_questionContent ?: "",
                    highlights = highlightFragments,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    boxSize = 22.sp
                )
            }

            Spacer(Modifier.width(20.dp))
        }



        Row(
            modifier = Modifier.padding(top = 30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Question",
                Modifier.padding(horizontal = 16.dp),
                color = colorResource(R.color.c_141623),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.misans_heavy))
            )
            Spacer(Modifier.width(8.dp))
            Text(
                itemQuestionType,
                modifier = Modifier
                    .background(
                        color = Color(0xFFCDFFD9), shape = RoundedCornerShape(
                            6.dp
                        )
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color(0xFF10CB7D),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        Spacer(Modifier.height(20.dp))

        // fromHtml followed by toString strips the markup and styling, leaving plain text for
        // Text.
        Text(
            text = HtmlCompat.fromHtml(
                questionStem,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString(),
            Modifier.padding(horizontal = 16.dp),
            fontSize = 16.sp
        )


        AnswerDetailComponent(bean.options)

        Spacer(Modifier.height(8.dp))

        InfoTitle("答案解析")

        // The explanation prefers analysis and falls back to d_analysis.
        val destructionTxt = bean.analysis ?: bean.d_analysis ?: ""
        Text(
            text = HtmlCompat.fromHtml(
                destructionTxt,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString(), modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Color(0xFF141623),
            fontSize = 14.sp,
            lineHeight = 18.sp
        )

        Spacer(Modifier.height(50.dp))
    }
}

/**
 * Builds a sentence_choice page. Only the first d_blankResults entry is read, and its answers are
 * position numbers. The passage box receives both positions plus the correct sentence so it can
 * mark them inside the text.
 */
@Composable
private fun ReadingSentenceDetail(bean: JxItem) {
    val correctAnswer = bean.d_blankResults?.firstOrNull()?.correctAnswer
    val userAnswer = bean.d_blankResults?.firstOrNull()?.userAnswer ?: ""
    // A missing result counts as incorrect.
    val correctOption = bean.d_blankResults?.firstOrNull()?.correct ?: false

    val sentenceChoiceCorrectAnswer = bean.sentenceChoiceCorrectAnswer ?: ""

    // Missing or non-numeric positions become -1. For example, "3" gives 3, and "" or null gives
    // -1.
    val correctAnswerIndex = correctAnswer?.toIntOrNull() ?: -1
    val userAnswerIndex = userAnswer.toIntOrNull() ?: -1

    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {

        InfoTitle("对应原文")

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .background(colorResource(R.color.white), RoundedCornerShape(20.dp))
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
        ) {
            // Unlike the normal page, the HTML is flattened to plain text before it is passed in.
            TextWithHtmlAndBlueBox(
                htmlText = HtmlCompat.fromHtml(
                    bean.detail_questionContent ?: "",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                boxSize = 20.sp,
                userAnswerIndex = userAnswerIndex,
                rightAnswerIndex = correctAnswerIndex,
                rightAnswerStr = sentenceChoiceCorrectAnswer
            )
        }
        InfoTitle("答题详情")

        Spacer(Modifier.height(8.dp))

        TextWithHtmlAndBlueBox(
            htmlText = HtmlCompat
                .fromHtml(bean.d_questionStem ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                .toString(),
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 16.sp,
            lineHeight = 22.sp,
            boxSize = 22.sp,
        )

        Spacer(Modifier.height(20.dp))

        // Each position is shown after the "位置" prefix. A null correct answer leaves only the
        // prefix.
        AnswerCompareItem(
            myAnswer = "位置" + userAnswer,
            rightAnswer = "位置" + (correctAnswer ?: ""),
            isCorrect = correctOption
        )

        Spacer(Modifier.height(8.dp))

        InfoTitle("答案解析")

        // Only d_analysis is used here, with no fallback to analysis.
        val destructionTxt = bean.d_analysis ?: ""
        Text(
            text = HtmlCompat.fromHtml(
                destructionTxt,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Color(0xFF141623),
            fontSize = 14.sp,
            lineHeight = 18.sp
        )

        Spacer(Modifier.height(50.dp))
    }
}
