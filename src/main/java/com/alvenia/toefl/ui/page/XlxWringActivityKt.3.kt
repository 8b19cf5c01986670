package com.alvenia.toefl.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import com.alvenia.toefl.bean.xlx.Detail
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import kotlin.math.roundToInt
import org.json.JSONArray

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun UserInputItem(
    wrapper: QuestionWrapper?,
    detail: Detail,
    fromError: String?,
    initialFilledWords: List<String> = emptyList(),
    onFilledWordsChanged: (List<String>) -> Unit = {}
) {
    val correctAnswers: List<CorrectAnswer> = detail.correctAnswer ?: emptyList()

    // Reset when sentence changes
    val sentenceKey = detail.sentenceId

    // Any change of sentenceId, answers or initial words rebuilds all derived state and discards
    // the current user fills.
    val initialWords = remember(sentenceKey, correctAnswers, initialFilledWords) {
        // Always sized to correctAnswers. Missing entries become "" and extra entries are dropped.
        List(correctAnswers.size) { i -> initialFilledWords.getOrNull(i) ?: "" }
    }

    val computeDerived = remember(sentenceKey, correctAnswers, initialWords) {
        val used = MutableList(correctAnswers.size) { false }
        val usedIndex = MutableList(correctAnswers.size) { -1 }

        // Restore by blankIndex+answer when available, fallback to answer-only.
        initialWords.forEachIndexed { index, w ->
            val blankIndex = index + 1
            // Empty entries keep usedIndex -1 and claim no answer.
            if (w.isBlank()) return@forEachIndexed

            // The first pass needs both answer and blank position to match, so a word that appears
            // in several blanks restores to its own answer. For example, answers "a"(1) and "a"(2)
            // with initial ["", "a"] give blank 2 answer index 1, not 0.
            var match = -1
            for (i in correctAnswers.indices) {
                if (used[i]) continue
                val ca = correctAnswers[i]
                val caAnswer = ca.answer ?: ""
                // A missing blankIndex falls back to the 1-based list position.
                val caIdx = ca.blankIndex ?: (i + 1)
                if (caAnswer == w && caIdx == blankIndex) {
                    match = i
                    break
                }
            }
            // The fallback matches on answer text alone. The used flags keep one answer from being
            // claimed by two blanks.
            if (match == -1) {
                for (i in correctAnswers.indices) {
                    if (used[i]) continue
                    val caAnswer = correctAnswers[i].answer ?: ""
                    if (caAnswer == w) {
                        match = i
                        break
                    }
                }
            }
            if (match != -1) {
                used[match] = true
                usedIndex[index] = match
            }
        }
        Pair(used, usedIndex)
    }

    val filledWords = remember(sentenceKey, correctAnswers, initialWords) {
        mutableStateListOf<String>().apply { addAll(initialWords) }
    }
    val usedWordFlags = remember(sentenceKey, correctAnswers, computeDerived) {
        val derivedUsed: MutableList<Boolean> = computeDerived.first
        mutableStateListOf<Boolean>().apply { addAll(derivedUsed) }
    }
    val filledFromAnswerIndex = remember(sentenceKey, correctAnswers, computeDerived) {
        val derivedUsedIndex: MutableList<Int> = computeDerived.second
        mutableStateListOf<Int>().apply { addAll(derivedUsedIndex) }
    }

    // Drag
    val blankRects = remember(sentenceKey, correctAnswers) {
        // One slot per blank, null until its first layout.
        mutableStateListOf<Rect?>().apply { repeat(correctAnswers.size) { add(null) } }
    }
    val wordRects = remember(sentenceKey, correctAnswers) {
        mutableStateListOf<Rect?>().apply { repeat(correctAnswers.size) { add(null) } }
    }
    var draggingAnswerIndex by remember(sentenceKey, correctAnswers) { mutableStateOf(-1) }
    var dragWordWindowPos by remember(sentenceKey, correctAnswers) { mutableStateOf(Offset.Zero) }
    var hoverBlankIndex by remember(sentenceKey, correctAnswers) { mutableStateOf(-1) }
    var suppressNextClick by remember(sentenceKey, correctAnswers) { mutableStateOf(false) }
    var contentRectInWindow by remember(sentenceKey, correctAnswers) { mutableStateOf<Rect?>(null) }
    var draggingOverlaySize by remember(sentenceKey, correctAnswers) { mutableStateOf(IntSize.Zero) }

    val density = LocalDensity.current
    // Each blank's hit area grows by this much on every side.
    val hitTolerancePx = with(density) { 16.dp.toPx() }

    // Empty when nothing is being dragged.
    val draggingAnswer = draggingAnswerIndex.takeIf { it in correctAnswers.indices }
        ?.let { correctAnswers[it].answer ?: "" } ?: ""

    // 把当前填空内容回写给上层
    fun syncFilledWords() {
        onFilledWordsChanged(filledWords.toList())
    }

    // Reports the normalized list, padded or trimmed to the blank count, once after each reset.
    LaunchedEffect(sentenceKey, correctAnswers, initialWords) {
        syncFilledWords()
    }

    // The window bounds recorded here convert window drag positions into offsets inside this Box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coord ->
                contentRectInWindow = coord.boundsInWindow()
            }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 填空区
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                AsyncImage(
                    model = detail.responderAvatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                )
                Spacer(modifier = Modifier.width(12.dp))

                FlowRow(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(26.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    filledWords.forEachIndexed { index, w ->
                        Box(
                            modifier = Modifier.onGloballyPositioned { coord ->
                                blankRects[index] = coord.boundsInWindow()
                            },
                            contentAlignment = Alignment.TopStart
                        ) {
                            val isBlankHighlighted =
                                draggingAnswerIndex != -1 && hoverBlankIndex == index
                            BlankLine(w, isBlankHighlighted) {
                                if (w.isNotBlank()) {
                                    val ansIndex = filledFromAnswerIndex.getOrNull(index) ?: -1
                                    // Frees the word that filled this blank so it can be placed
                                    // again.
                                    if (ansIndex in usedWordFlags.indices) usedWordFlags[ansIndex] = false
                                    filledWords[index] = ""
                                    filledFromAnswerIndex[index] = -1
                                    syncFilledWords()
                                }
                            }
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.padding(top = 120.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "将以下词拖动至划线处",
                    color = colorResource(id = R.color.text_gray),
                    fontSize = 16.sp
                )
                // 错题记录中，用户答案未全部按空位答对时标记为错题
                val wrongFromUser = if (fromError != "1" || wrapper == null) {
                    false
                } else {
                    // Unparseable JSON yields an empty map, so every blank counts as unanswered.
                    // Non-object entries and blankIndex <= 0 are skipped, and a repeated
                    // blankIndex keeps the last answer.
                    val userByBlank = runCatching {
                        val arr = JSONArray(wrapper.userAnswer ?: "")
                        buildMap {
                            for (i in 0 until arr.length()) {
                                val o = arr.optJSONObject(i) ?: continue
                                val blankIndex = o.optInt("blankIndex", -1)
                                val answer = o.optString("answer", "").trim()
                                if (blankIndex > 0) put(blankIndex, answer)
                            }
                        }
                    }.getOrDefault(emptyMap())

                    // Compare by blankIndex to tolerate duplicate words across blanks.
                    val correct = wrapper.detail.correctAnswer ?: emptyList()
                    // An empty answer list is marked wrong. Otherwise every blank needs a
                    // non-blank user answer that equals its correct answer exactly, after trimming
                    // only the user side.
                    correct.isEmpty() || !correct.mapIndexed { index, ca ->
                        val bi = ca.blankIndex ?: (index + 1)
                        val user = userByBlank[bi] ?: ""
                        user.isNotBlank() && user == (ca.answer ?: "")
                    }.all { it }
                }
                if (fromError == "1" && wrongFromUser) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = "错题",
                        color = Color(0xFFFF2D2D),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .background(Color(0x1AFF2D2D), RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // 选项顺序随 correctAnswers 变化重新洗牌
            val shuffledAnswer by remember(correctAnswers) {
                mutableStateOf(correctAnswers.shuffled())
            }

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                shuffledAnswer.forEachIndexed { index, ca ->
                    val ansValue = ca.answer ?: ""
                    val used = usedWordFlags.getOrNull(index) == true

                    val draggableModifier = Modifier
                        .onGloballyPositioned { coord ->
                            wordRects[index] = coord.boundsInWindow()
                        }
                        .pointerInput(index, used, ansValue) {
                            // With no detector installed, used or empty words cannot be dragged.
                            if (used || ansValue.isBlank()) return@pointerInput
                            detectDragGestures(
                                onDragStart = { start ->
                                    val b = wordRects.getOrNull(index)
                                    if (b != null) {
                                        // Set only when a drag really starts. The next click
                                        // handler call clears it and does nothing else, so a click
                                        // that follows the drag does not also fill the first empty
                                        // blank.
                                        suppressNextClick = true
                                        draggingAnswerIndex = index
                                        // The start point is relative to the word box. Adding the
                                        // box's window top-left puts the drag position in window
                                        // coordinates, the same space as blankRects.
                                        dragWordWindowPos = b.topLeft + start
                                        hoverBlankIndex = -1
                                    }
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    dragWordWindowPos += dragAmount
                                    val pos = dragWordWindowPos
                                    hoverBlankIndex = blankRects.indexOfFirst { br ->
                                        br != null && br.inflate(hitTolerancePx).contains(pos)
                                    }
                                },
                                onDragCancel = {
                                    draggingAnswerIndex = -1
                                    hoverBlankIndex = -1
                                    draggingOverlaySize = IntSize.Zero
                                },
                                onDragEnd = {
                                    val blankIdx = hoverBlankIndex
                                    if (blankIdx in filledWords.indices) {
                                        // Dropping onto a filled blank frees the word that was
                                        // there before.
                                        val previous = filledFromAnswerIndex.getOrNull(blankIdx) ?: -1
                                        if (previous in usedWordFlags.indices) usedWordFlags[previous] = false
                                        filledWords[blankIdx] = ansValue
                                        filledFromAnswerIndex[blankIdx] = index
                                        if (index in usedWordFlags.indices) usedWordFlags[index] = true
                                        syncFilledWords()
                                    }
                                    draggingAnswerIndex = -1
                                    hoverBlankIndex = -1
                                    draggingOverlaySize = IntSize.Zero
                                }
                            )
                        }

                    Box(
                        modifier = draggableModifier
                            .background(
                                colorResource(id = R.color.c_EEEEEE),
                                RoundedCornerShape(12.dp)
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                if (suppressNextClick) {
                                    suppressNextClick = false
                                    return@clickable
                                }
                                if (!used && ansValue.isNotBlank()) {
                                    // Fills the first empty blank. Nothing happens when every
                                    // blank is filled.
                                    val blankIndex = filledWords.indexOfFirst { it.isBlank() }
                                    if (blankIndex != -1) {
                                        filledWords[blankIndex] = ansValue
                                        filledFromAnswerIndex[blankIndex] = index
                                        usedWordFlags[index] = true
                                        syncFilledWords()
                                    }
                                }
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Greyed out while the word is placed or is the one being dragged.
                        val textColor = if (used || draggingAnswerIndex == index)
                            Color(0xFF9395A4)
                        else
                            colorResource(id = R.color.c_141623)
                        Text(
                            text = ansValue,
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
        // 拖动中的词块悬浮层，以拖动位置为中心
        val currentRect = contentRectInWindow
        // The overlay is drawn only while a non-blank word is dragged and after the container has
        // been measured.
        if (draggingAnswerIndex != -1 && draggingAnswer.isNotBlank() && currentRect != null) {
            Box(
                modifier = Modifier
                    .offset {
                        // The offset is relative to the outer Box, so its window origin is
                        // subtracted, then half the measured overlay size so the pointer sits at
                        // the centre. For example, pointer (300, 500), content origin (0, 200) and
                        // overlay 120x48 give (240, 276). On the first frame the size is still
                        // zero, so the overlay is not centred yet.
                        IntOffset(
                            x = (dragWordWindowPos.x - currentRect.left - (draggingOverlaySize.width / 2f)).roundToInt(),
                            y = (dragWordWindowPos.y - currentRect.top - (draggingOverlaySize.height / 2f)).roundToInt()
                        )
                    }
                    .onGloballyPositioned { coord ->
                        draggingOverlaySize = coord.size
                    }
                    .background(colorResource(id = R.color.c_EEEEEE), RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = draggingAnswer,
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
