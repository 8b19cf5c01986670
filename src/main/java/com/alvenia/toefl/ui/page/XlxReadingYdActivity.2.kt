package com.alvenia.toefl.ui.page

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.XlxOption
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean
import org.json.JSONArray
import kotlin.math.max
import kotlin.math.min

private const val TAG_HIGHLIGHT = "TAG_HIGHLIGHT"
fun isSubQuestionWrong(
    wrapper: QuestionWrapper?,
    subQuestionId: Int,
    options: List<XlxOption>?
): Boolean {
    // With no wrapper, the sub-question is never reported as wrong.
    if (wrapper == null) return false

    // 解析子题答案
    val subAnswers = runCatching {
        // Malformed JSON is caught by runCatching and treated as no answers at all.
        val json = JSONArray(wrapper.userAnswer.orEmpty())
        (0 until json.length())
            .mapNotNull { json.optJSONObject(it) }
            .map {
                // Entries without a positive questionId are dropped below. If a questionId
                // repeats, toMap keeps the last answer.
                it.optInt("questionId", -1) to it.optString("answer", "").trim()
            }
            .filter { it.first > 0 }
            .toMap()
    }.getOrDefault(emptyMap())

    val rawAnswer = subAnswers[subQuestionId].orEmpty()

    //  解析答案列表（兼容数字 / 字母 / 多选）
    val userAnswers = runCatching {
        when {
            rawAnswer.startsWith("[") -> {
                val arr = org.json.JSONArray(rawAnswer)
                (0 until arr.length()).map { arr.optString(it) }
            }

            rawAnswer.contains(",") -> {
                rawAnswer.split(",")
            }

            else -> {
                // With no bracket and no comma, each character is a separate choice. For example,
                // "AC" gives [A, C] and "13" gives [A, C] after the digit mapping below.
                rawAnswer.map { it.toString() }
            }
        }
    }.getOrDefault(emptyList())
        .map {
            // Digits 1 to 4 map to A to D so that numeric and letter answers compare equally.
            // Other values are only trimmed and upper-cased.
            when (it.trim().uppercase()) {
                "1" -> "A"
                "2" -> "B"
                "3" -> "C"
                "4" -> "D"
                else -> it.trim().uppercase()
            }
        }
        .filter { it.isNotBlank() }
        .distinct()

    // 正确答案（按 sortOrder 排序）
    val correctAnswers = options.orEmpty()
        .filter { it.isCorrect() == "1" }
        .sortedBy { it.sortOrder }
        .map { it.optionTag }

    // This is an ordered list comparison. The user's letters must appear in the same order as the
    // correct options sorted by sortOrder, so "CA" against correct A and C counts as wrong. An
    // empty or unparseable answer is wrong unless no option is marked correct.
    return userAnswers != correctAnswers
}

@Composable
fun RoundedHighlightText(
    annotatedText: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF141623),
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 18.sp,
    textAlign: TextAlign = TextAlign.Start,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val highlightColor = Color(0xFF00CCCF)
    val radius = 4.dp
    val padX = 2.dp
    val padY = 1.dp

    // The layout is read inside the draw lambda rather than captured. A new layout result then
    // triggers a redraw without rebuilding the lambda.
    val drawHighlight: DrawScope.() -> Unit = remember(annotatedText) {
        {
            textLayoutResult?.let { result ->

                val isH = annotatedText
                    .getStringAnnotations(TAG_HIGHLIGHT, 0, annotatedText.length)


                if (isH.isNotEmpty()) {
                    val radiusPx = radius.toPx()
                    val padXPx = padX.toPx()
                    val padYPx = padY.toPx()

                    isH.forEach { annotation ->
                        val start = annotation.start
                        val end = annotation.end

                        if (start >= end) return@forEach

                        val startLine = result.getLineForOffset(start)
                        // The end offset is exclusive, so end - 1 is the last highlighted
                        // character. Using end could resolve to the following line.
                        val endLine = result.getLineForOffset(end - 1)

                        for (line in startLine..endLine) {
                            val lineStart = max(start, result.getLineStart(line))
                            // Each line segment is clipped to the annotation. For example, an
                            // annotation spanning 10 to 30 on a line covering 20 to 40 draws from
                            // 20 to 30.
                            val lineEnd = min(end, result.getLineEnd(line, false))

                            if (lineStart >= lineEnd) continue

                            var left =
                                result.getBoundingBox(lineStart).left
                            var right =
                                result.getBoundingBox(lineEnd - 1).right

                            left -= padXPx
                            right += padXPx

                            // The rectangle is widened by padX on both sides but inset by padY
                            // from the line top and bottom. This keeps stacked lines from
                            // touching.
                            val top =
                                result.getLineTop(line) + padYPx
                            val bottom =
                                result.getLineBottom(line) - padYPx

                            // Collapsed rectangles, such as those on very short lines after the
                            // vertical inset, are skipped.
                            if (right <= left || bottom <= top) continue

                            drawRoundRect(
                                color = highlightColor,
                                topLeft = Offset(left, top),
                                size = Size(right - left, bottom - top),
                                cornerRadius = CornerRadius(radiusPx, radiusPx)
                            )
                        }
                    }
                }
            }
        }
    }

    // The rectangles are drawn behind the glyphs so the white highlighted text stays readable on
    // top of them.
    val highlightModifier = modifier.drawBehind(drawHighlight)

    val layoutHandler = remember(onTextLayout) {
        { result: TextLayoutResult ->
            textLayoutResult = result
            onTextLayout(result)
        }
    }

    Text(
        text = annotatedText,
        modifier = highlightModifier,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight,
        textAlign = textAlign,
        inlineContent = inlineContent,
        onTextLayout = layoutHandler,
    )
}

/**
 * 构建带单词高亮的 HTML 题干文本
 *
 * @param rawHtml 原始 HTML 文本
 * @param highlights 需要高亮的单词 / 短语列表
 */
fun buildHighlightedQuestionText(
    rawHtml: String,
    highlights: List<String>
): AnnotatedString {

    // 1️⃣ HTML -> 纯文本
    val plainText = HtmlCompat
        .fromHtml(rawHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
        .toString()

    // Blank text or no terms returns the plain text with no highlight annotations.
    if (plainText.isBlank() || highlights.isEmpty()) {
        return AnnotatedString(plainText)
    }

// 2️⃣ 去重 + 从长到短（防止短词覆盖长短语）
    val cleanedHighlights = highlights
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinct()
        .sortedByDescending { it.length }

    if (cleanedHighlights.isEmpty()) {
        return AnnotatedString(plainText)
    }

    val builder = AnnotatedString.Builder(plainText)

    // 3️⃣ 已命中的区间（防 overlap）
    val occupiedRanges = mutableListOf<IntRange>()

    val highlightStyle = SpanStyle(
        color = Color.White,
        fontWeight = FontWeight.SemiBold
    )

    cleanedHighlights.forEach { term ->
        var matched = false

        // 4️⃣ 优先：按单词边界匹配（忽略大小写）
        val primaryRegex = Regex(
            "\\b${Regex.escape(term)}\\b",
            RegexOption.IGNORE_CASE
        )

        // The term is escaped so its punctuation matches literally. A term that starts or ends
        // with a non-word character may never hit the word boundaries and then falls through to
        // the substring pass.
        primaryRegex.findAll(plainText).forEach { match ->
            val start = match.range.first
            // range.last is inclusive, so adding 1 gives an exclusive end that matches addStyle.
            val end = match.range.last + 1

            if (!hasOverlap(occupiedRanges, start, end)) {
                builder.addStyle(highlightStyle, start, end)
                builder.addStringAnnotation(
                    tag = TAG_HIGHLIGHT,
                    annotation = "1",
                    start = start,
                    end = end
                )
                occupiedRanges += start until end
                matched = true
            }
        }

        // 5️⃣ 兜底：单词边界未命中时按子串匹配（忽略大小写）
        if (!matched) {
            var fromIndex = 0
            while (fromIndex < plainText.length) {
                val idx = plainText.indexOf(
                    term,
                    startIndex = fromIndex,
                    ignoreCase = true
                )
                if (idx < 0) break

                val end = (idx + term.length).coerceAtMost(plainText.length)
                if (!hasOverlap(occupiedRanges, idx, end)) {
                    builder.addStyle(highlightStyle, idx, end)
                    builder.addStringAnnotation(
                        tag = TAG_HIGHLIGHT,
                        annotation = "1",
                        start = idx,
                        end = end
                    )
                    occupiedRanges += idx until end
                }
                // The search jumps past the whole term, so repeated hits never overlap each other.
                // The term is non-empty, so the loop always advances.
                fromIndex = idx + term.length
            }
        }
    }

    return builder.toAnnotatedString()
}

private fun hasOverlap(
    occupied: List<IntRange>,
    start: Int,
    endExclusive: Int
): Boolean {
    // The check treats ranges as half-open. For example, 3 until 6 and 6..8 do not overlap, while
    // 3 until 7 and 6..8 do.
    return occupied.any {
        start < it.last + 1 && endExclusive > it.first
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextWithHtmlAndBlueBox(
    htmlText: String,
    highlights: List<String> = emptyList(),
    modifier: Modifier = Modifier,
    boxColor: Color = Color(0xFF2196F3),
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 20.sp,
    boxSize: TextUnit = 20.sp,
    textAlign: TextAlign = TextAlign.Start,
    userAnswerIndex: Int = 0,
    rightAnswerIndex: Int = 0,
    rightAnswerStr: String = "",
    viewModel: XlxViewModel = viewModel(),
) {
    val showWordSheet = remember { mutableStateOf(false) }
    val selectedWord = remember { mutableStateOf("") }
    val wordLoading = remember { mutableStateOf(false) }
    val wordBean = remember { mutableStateOf<BWordBean?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Splitting on four underscores gives n + 1 parts for n blanks. Blank k (1-based) sits after
    // part k - 1, which is why uri is index + 1.
    val parts = HtmlCompat
        .fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        .toString()
        .split("____")

    val wrongStyle =
        SpanStyle(
            color = Color(0xFFFF717B),
            background = Color(0xFFFFEAEC),
            textDecoration = TextDecoration.LineThrough
        )
    val rightStyle =
        SpanStyle(
            color = Color(0xFF10CB7D),
            background = Color(0xFFE2F5ED)
        )
    var highlightStartIndex = remember { mutableStateOf(-1) }
    var highlightEndIndex = remember { mutableStateOf(-1) }

    var textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    val annotated = buildAnnotatedString {
        parts.forEachIndexed { index, text ->
            append(
                buildHighlightedQuestionText(
                    rawHtml = text, highlights = highlights
                )
            )
            if (index != parts.lastIndex) {
                var uri = index + 1;
                // A rightAnswerIndex of 0 or less means no result is shown, so every blank stays a
                // box. When the right and user indices match the same blank, the right style wins.
                if (rightAnswerIndex > 0) {
                    val showWrongAnswerSheet = uri == userAnswerIndex
                    val showRightAnswerSheet = uri == rightAnswerIndex

                    Log.e("TextWithHtmlAndBlueBox", "------------------------------------")
                    Log.e(
                        "TextWithHtmlAndBlueBox",
                        ": rightAnswerIndex= ${rightAnswerIndex}"
                    )
                    Log.e("TextWithHtmlAndBlueBox", ": userAnswerIndex= ${userAnswerIndex}")
                    Log.e("TextWithHtmlAndBlueBox", ": index= ${uri}")
                    Log.e("TextWithHtmlAndBlueBox", ": rightAnswerStr= ${rightAnswerStr}")

                    if (showRightAnswerSheet) {

                        withStyle(rightStyle) {
                            append(rightAnswerStr)
                        }
                        Log.e("TextWithHtmlAndBlueBox", ": right")

                    } else if (showWrongAnswerSheet) {
                        withStyle(wrongStyle) {
                            append(rightAnswerStr)
                        }
                        Log.e("TextWithHtmlAndBlueBox", ": wrong")
                    } else {
                        // "blueBox" must match the key in inlineContent below, or the placeholder
                        // renders as the "[box]" text.
                        appendInlineContent("blueBox", "[box]")
                        Log.e("TextWithHtmlAndBlueBox", ": blueBox")
                    }
                    Log.e("TextWithHtmlAndBlueBox", "------------------------------------")

                } else {
                    appendInlineContent("blueBox", "[box]")
                }
            }

        }
    }

    // The tapped range is checked against the current text because the indices can outlive a text
    // change. An invalid or empty range falls back to the unstyled text.
    val textWithHighlight =
        remember(annotated, highlightStartIndex.value, highlightEndIndex.value) {
            if (highlightStartIndex.value < 0 ||
                highlightStartIndex.value >= annotated.length ||
                highlightEndIndex.value <= 0 ||
                highlightEndIndex.value > annotated.length ||
                highlightStartIndex.value >= highlightEndIndex.value
            ) {
                annotated
            } else {
                AnnotatedString.Builder().apply {
                    append(annotated)
                    addStyle(
                        SpanStyle(
                            color = Color(0xFF00CCCF),
                            textDecoration = TextDecoration.Underline
                        ),
                        highlightStartIndex.value,
                        highlightEndIndex.value
                    )
                }.toAnnotatedString()
            }
        }

    val inlineContent = mapOf(
        "blueBox" to InlineTextContent(
            Placeholder(boxSize, boxSize, PlaceholderVerticalAlign.Center)
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(boxColor)
            )
        }
    )

    // Keying on the text restarts the gesture detector when the text changes, so the handlers read
    // the current annotated string. Layout offsets index annotated.text directly because
    // textWithHighlight only adds styles.
    val gestureModifier = modifier.pointerInput(annotated.text) {
        detectTapGestures(
            onLongPress = { offset ->

                val layout = textLayoutResultState.value ?: return@detectTapGestures
                val offsetPosition = layout.getOffsetForPosition(offset)
                val safeIndex = offsetPosition.coerceIn(0, annotated.length - 1)
                val wordRange =
                    layout.getWordBoundary(safeIndex)

                val word =
                    annotated.text.substring(
                        wordRange.start,
                        wordRange.end
                    )

                if (normalizeEnglishWord(word).isNotEmpty()) {
                    // The dictionary sheet opens only for long-pressed words that
                    // normalizeEnglishWord leaves non-empty.
                    selectedWord.value = word
                    showDictProLoading(
                        word = word,
                        viewModel= viewModel,
                        showSheet = showWordSheet,
                        loading = wordLoading,
                        bean = wordBean
                    )
                }
            },
            onTap = { offset ->

                val layout = textLayoutResultState.value ?: return@detectTapGestures

                val offsetPosition = layout.getOffsetForPosition(offset)

                val safeIndex = offsetPosition.coerceIn(0, annotated.length - 1)

                layout.getWordBoundary(safeIndex)
                    .let {
                        highlightStartIndex.value = it.start
                        highlightEndIndex.value = it.end
                    }

            }
        )
    }

    val textColor = colorResource(R.color.c_141623)

    // No keys are needed because the lambda only writes into a remembered state holder that lives
    // as long as this composable.
    val layoutCallback = remember {
        { layoutResult: TextLayoutResult ->
            textLayoutResultState.value = layoutResult
            Unit
        }
    }

    RoundedHighlightText(
        annotatedText = textWithHighlight,
        modifier = gestureModifier,
        color = textColor,
        fontSize = fontSize,
        lineHeight = lineHeight,
        textAlign = textAlign,
        inlineContent = inlineContent,
        onTextLayout = layoutCallback
    )

    if (showWordSheet.value) {
        val dismissCallback = remember {
            {
                showWordSheet.value = false
                Unit
            }
        }

        GeManBottomDlg(
            sheetState = sheetState,
            onDismiss = dismissCallback,
            containerColor = Color.White,

            content = {
                WordInfoSheetContent(
                    word = selectedWord.value,
                    isLoading = wordLoading.value,
                    data = wordBean.value,
                    viewModel = viewModel
                )
            }
        )
    }
}

@Composable
fun AnswerCompareItem(
    myAnswer: String,
    rightAnswer: String,
    isCorrect: Boolean,
    modifier: Modifier = Modifier
) {
    // The user's answer is green when correct and red otherwise. The right answer always uses the
    // normal text color.
    val myAnswerColor = Color(if (isCorrect) 0xFF10CB7D else 0xFFFF717B)
    val rightAnswerColor = Color(0xFF141623)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color(0xFFEEEEEE), RoundedCornerShape(12.dp))
            .padding(horizontal = 58.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                if (myAnswer == "位置") "未选择" else myAnswer,
                color = myAnswerColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text("我的答案", color = Color(0xFF9395A4), fontSize = 14.sp)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                rightAnswer,
                color = rightAnswerColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text("正确答案", color = Color(0xFF9395A4), fontSize = 14.sp)
        }
    }
}

@Preview
@Composable
fun TestTextWithHtmlAndBlueBox() {
    TextWithHtmlAndBlueBox(
        htmlText = "Fill in: Gravity ____ a fundamental force, and Isaac ____ developed key laws,and Isaac ____ developed key laws,and Isaac ____ developed key laws.",
        lineHeight = 24.sp,
        boxSize = 20.sp,
        userAnswerIndex = 4,
        rightAnswerIndex = 4,
        rightAnswerStr = "One common source is traffic, which includes cars, buses, motorcycles, and trucks."
    )
}

@Preview
@Composable
fun TestAnswerCompareItem() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AnswerCompareItem(myAnswer = "位置4", rightAnswer = "位置3", isCorrect = false)
        AnswerCompareItem(myAnswer = "位置 4", rightAnswer = "位置 4", isCorrect = true)
    }


}
