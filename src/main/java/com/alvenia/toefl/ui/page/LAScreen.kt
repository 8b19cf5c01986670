/*
 * Draws a three-step drill for one ParallelBean: choosing the core logic option, matching sentence
 * chunks to grammar labels, then reading the translation, the labelled chunks and coach notes. All
 * progress lives in remembered Compose state inside this function: selectedTag for step 0,
 * currentStep, and four step 1 states keyed on the pairs list. isNextEnabled is derived from that
 * state on every composition and sets both the look and the effect of the bottom button.
 * currentStep changes only in that button's click handler. The content column and the button share
 * one Box, with the button overlaid at the bottom.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvenia.toefl.R
import com.alvenia.toefl.bean.clj.ParallelBean
import com.alvenia.toefl.ui.view.MyAppBar
import com.alvenia.toefl.utils.clickableNoRipple

// 长难句训练页面：逻辑判断、成分拆解、深度解析三个步骤
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LAScreen(
    data: ParallelBean? = null
) {

    // With data null, every value below is null or empty, and each read uses a safe call or a
    // placeholder, so the screen still draws without a question.
    val logicJudgment = data?.logicJudgment
    // Both stem and options are remember keys below, and a change in either, judged by equals,
    // throws away the earlier selection.
    val stem = logicJudgment?.stem
    val options = logicJudgment?.options


    // Keyed on stem and options, so the choice resets whenever a different question is shown.
    var selectedTag by remember(stem, options) { mutableStateOf<String?>(null) }
    // When logicJudgment or its correctAnswer is null, the initial null selection counts as a
    // match. Step 0 then enables the next button without any choice being made.
    val isCorrectSelection = selectedTag == logicJudgment?.correctAnswer


    // Keyed on stem only, so a new stem sends the page back to step 0. The step 2 state below is
    // keyed separately on pairs.
    var currentStep by remember(stem) { mutableStateOf(0) } // 0：逻辑判断、1：成分拆解、2：长难句解析

    //步骤2逻辑
    val pairs = data?.componentDecompose?.pairs ?: emptyList()

    // These four states are keyed on pairs, so a different pairs list restarts the decomposition
    // from the first chip with nothing completed, used or in error.
    var step2SelectedIndex by remember(pairs) { mutableStateOf(0) }
    // Holds indices into pairs rather than sentences, so two pairs with the same sentence are
    // tracked separately. Step 1 counts as finished once this set's size reaches pairs.size.
    var step2CompletedIndices by remember(pairs) { mutableStateOf(emptySet<Int>()) }
    // Set after a wrong option tap. It only turns the selected chip red and never blocks further
    // taps.
    var step2HasError by remember(pairs) { mutableStateOf(false) }
    // Holds option text, so an option shared by several pairs has one entry, added only when the
    // last of those pairs is matched.
    var step2UsedOptions by remember(pairs) { mutableStateOf(emptySet<String>()) }

    // distinct() shows an option once even when several pairs share it.
    val optionList = remember(pairs) {
        pairs
            .map { it.option }
            .distinct()
    }

    // Recomputed on every composition from the states above. For example, with three pairs and
    // completed indices {0, 2}, step 1 is disabled; matching index 1 brings the size to 3 and
    // enables it.
    val isNextEnabled =
        when (currentStep) {
            0 -> selectedTag == logicJudgment?.correctAnswer
            // An empty pairs list never enables the next button on step 1.
            1 -> pairs.isNotEmpty() && step2CompletedIndices.size == pairs.size
            // The last step has nothing to check, so the button is always active there.
            2 -> true
            else -> false
        }


    // Children draw in order, so the bottom button, declared after the content column, sits on top
    // of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6F7)),
        contentAlignment = Alignment.TopStart
    ) {


        // The bottom padding keeps content clear of the overlaid button. That button is 44 dp tall
        // with 10 dp padding above and below, or 64 dp, leaving 12 dp of extra space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 76.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The bar sits outside every scrolling container, so it stays fixed while step content
            // scrolls.
            MyAppBar(
                title = "长难句训练"
            )

            // The states follow from currentStep. For example, at step 1 the first step is DONE,
            // the second ACTIVE and the third INACTIVE.
            val steps = listOf(
                StepItem("逻辑判断", if (currentStep > 0) StepState.DONE else StepState.ACTIVE),
                StepItem(
                    "成分拆解",
                    if (currentStep == 1) StepState.ACTIVE else if (currentStep > 1) StepState.DONE else StepState.INACTIVE
                ),
                StepItem("深度解析", if (currentStep == 2) StepState.ACTIVE else StepState.INACTIVE)
            )

            StepIndicator(
                steps,
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 24.dp)
            )


            // Only the branch for currentStep is composed, so leaving a step drops its remembered
            // scroll state. Each branch takes the height left below the indicator.
            when (currentStep) {
                /**
                 * 第一步 核心逻辑判断
                 */
                0 -> {

                    // The stem card sits outside the scrolling column below, so a long stem pushes
                    // the option list down instead of scrolling with it.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        shape = RoundedCornerShape(12.dp),
                        backgroundColor = Color.White,
                        elevation = 0.dp
                    ) {
                        Column(
                            modifier = Modifier.padding(14.dp)
                        ) {
                            // A null or blank stem shows a placeholder instead of an empty card.
                            val text = logicJudgment?.stem?.takeIf { it.isNotBlank() } ?: "暂无题干"
                            Text(
                                text = text,
                                color = Color(0xFF111111),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 22.sp
                            )
                        }
                    }

                    Text(
                        text = "核心逻辑判别",
                        modifier = Modifier.padding(start = 16.dp, top = 30.dp),
                        color = Color(0xFF111111),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )


                    // weight(1f) gives the option list the remaining height, so only the list
                    // scrolls while the title and stem stay fixed.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // A null logicJudgment or a null options list leaves this column empty.
                        // Options appear in list order.
                        logicJudgment?.options?.forEach { option ->

                            val isSelected = selectedTag == option.tag
                            // No safe call is needed here because this lambda only runs when
                            // logicJudgment was non-null in the chain above.
                            val isCorrect = option.tag == logicJudgment.correctAnswer

                            // The click only records the tag. Correctness is judged by
                            // isNextEnabled on the button, and isCorrect is passed to
                            // LogicOptionItem together with the selection flag.
                            LogicOptionItem(
                                option,
                                isSelected,
                                isCorrect,
                                onClick = {
                                    selectedTag = option.tag
                                }
                            )
                        }
                    }
                }

                /**
                 * 成分拆解
                 */
                1 -> {
                    // This outer column takes the height left on step 1 and splits it between the
                    // scrolling chips and the fixed panel below.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {

                        // The chips area takes the remaining height and scrolls. The hint and
                        // option panel below stay pinned above the bottom button.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .verticalScroll(rememberScrollState())
                                .padding(20.dp)
                        ) {

                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // Each chip's position in pairs is its identity.
                                // step2SelectedIndex points at it, and step2CompletedIndices
                                // stores it.
                                pairs.forEachIndexed { index, pair ->
                                    val completed = step2CompletedIndices.contains(index)
                                    // The index starts at 0, so the first chip is the target as
                                    // soon as step 1 opens, before any tap.
                                    val selected = index == step2SelectedIndex
                                    // Colours follow one priority: completed beats error, and
                                    // error beats plain selection. A finished pair stays green
                                    // even while selected.
                                    val backgroundColor = when {
                                        completed -> Color(0x0A4DDC77)
                                        selected && step2HasError -> Color(0x0AFF2D2D)
                                        selected -> Color(0x1A00F6F7)
                                        else -> Color.White
                                    }
                                    val borderColor = when {
                                        completed -> Color(0xFF4DDC77)
                                        selected && step2HasError -> Color(0xFFFF2D2D)
                                        selected -> Color(0xFF00F6F7)
                                        else -> Color.Transparent
                                    }
                                    val textColor = when {
                                        completed -> Color(0xFF4DDC77)
                                        selected && step2HasError -> Color(0xFFFF2D2D)
                                        selected -> Color(0xFF00F6F7)
                                        else -> Color(0xFF141623)
                                    }
                                    // clickableNoRipple comes first in the chain, so the tap area
                                    // covers the background and the padding as well as the text.
                                    Box(
                                        modifier = Modifier
                                            .clickableNoRipple {
                                                // Taps on completed chips are ignored, so a finished
                                                // pair can never become the target again by tapping.
                                                // Moving the selection also clears the error state.
                                                if (!completed) {
                                                    step2SelectedIndex = index
                                                    step2HasError = false
                                                }
                                            }
                                            .background(backgroundColor, RoundedCornerShape(10.dp))
                                            .then(
                                                if (borderColor != Color.Transparent)
                                                    Modifier.border(1.dp, borderColor, RoundedCornerShape(8.dp))
                                                else Modifier
                                            )
                                            .padding(horizontal = 20.dp, vertical = 12.dp),
                                        contentAlignment = Alignment.CenterStart
                                    ) {
                                        // The sentence is on top, and only a completed chip adds
                                        // its matched label underneath.
                                        Column(
                                            verticalArrangement = Arrangement.spacedBy(6.dp)
                                        ) {
                                            Text(
                                                text = pair.sentence,
                                                color = textColor,
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.SemiBold,
                                                lineHeight = 22.sp
                                            )
                                            // The answer is revealed only after a correct match,
                                            // so an unfinished chip never shows which option it
                                            // needs.
                                            if (completed) {
                                                Row(verticalAlignment = Alignment.CenterVertically) {
                                                    Image(
                                                        painter = painterResource(id = R.drawable.icon_sl_gou),
                                                        contentDescription = null,
                                                        modifier = Modifier.size(14.dp)
                                                    )
                                                    Spacer(Modifier.width(5.dp))
                                                    Text(
                                                        text = pair.option,
                                                        color = textColor,
                                                        fontSize = 12.sp,
                                                        fontWeight = FontWeight.SemiBold
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Fixed lower panel of step 1. It sits outside the scroll, so the hint and
                        // option buttons stay visible however many chips there are.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 12.dp, bottom = 12.dp)
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color(0x1AF6BE12), RoundedCornerShape(14.dp))
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(16.dp)
                                        .background(Color(0xFFF6BE12), CircleShape),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "!",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                                Spacer(Modifier.width(8.dp))
                                Text(
                                    text = "点击上方词组，然后在下方选择对应的语法成分",
                                    color = Color(0xFFF6BE12),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                            Spacer(Modifier.height(16.dp))

                            // Icons are chosen by display position, not by option text, so the
                            // same option can get a different icon if optionList changes.
                            val icons = listOf(
                                R.drawable.icon_g_a,
                                R.drawable.icon_g_b,
                                R.drawable.icon_g_c,
                                R.drawable.icon_g_d,
                                R.drawable.icon_g_e,
                                R.drawable.icon_g_f
                            )

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(5.dp)
                            ) {
                                // chunked(2) lays the options out two per row, and the last row
                                // may hold a single item.
                                optionList.chunked(2).forEachIndexed { rowIndex, rowItems ->
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(5.dp)
                                    ) {
                                        // The icon index is the option's position in optionList.
                                        // For example, rowIndex 3 and itemIndex 1 give 3 * 2 + 1 =
                                        // 7, and 7 % 6 = 1 picks icon_g_b, so icons repeat after
                                        // every six options.
                                        rowItems.forEachIndexed { itemIndex, opt ->
                                            val iconRes = icons[(rowIndex * 2 + itemIndex) % icons.size]
                                            val isUsed = step2UsedOptions.contains(opt)
                                            val itemBackground = if (isUsed) Color.Transparent else Color.White
                                            // copy(alpha = 0.5f) replaces the 0x99 alpha, so used
                                            // options are drawn at half opacity whatever the
                                            // original alpha was.
                                            val itemTextColor =
                                                if (isUsed) Color(0x99111111).copy(alpha = 0.5f) else Color(0xFF5F6472)
                                            // weight(1f) gives each button an equal share of the
                                            // row. The spacer below keeps that share when a row
                                            // has one item.
                                            Row(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .background(itemBackground, RoundedCornerShape(23.dp))
                                                    .clickableNoRipple {
                                                        // This guard ignores taps while the selected pair is
                                                        // already completed. That only happens once every
                                                        // pair is done, because the search below then finds
                                                        // no target and the index stays put. If pairs is
                                                        // empty, optionList is empty and no option chip
                                                        // exists, so pairs[step2SelectedIndex] is only
                                                        // reached with at least one pair.
                                                        if (!isUsed && !step2CompletedIndices.contains(step2SelectedIndex)) {
                                                            // The tapped option is judged only against the
                                                            // selected pair. An option that is right for some
                                                            // other unfinished pair still counts as an error
                                                            // here.
                                                            val pair = pairs[step2SelectedIndex]
                                                            // Matching is plain string equality between the
                                                            // tapped text and the pair's option.
                                                            if (opt == pair.option) {
                                                                // An option is marked used once every pair sharing it
                                                                // is matched, and a used option ignores later taps.
                                                                if (pairs.indices.all { pairs[it].option != opt || it == step2SelectedIndex || step2CompletedIndices.contains(it) }) {
                                                                    // For example, with pair options [A, B, A] and
                                                                    // nothing done, matching pair 0 with A leaves A
                                                                    // unused because pair 2 still needs it. Matching
                                                                    // pair 2 later passes the check and marks A used.
                                                                    step2UsedOptions = step2UsedOptions + opt
                                                                }
                                                                // This is the only place the set grows, one index
                                                                // per correct match, and nothing shrinks it while
                                                                // pairs stays the same.
                                                                step2CompletedIndices =
                                                                    step2CompletedIndices + step2SelectedIndex
                                                                step2HasError = false
                                                                // 优先选中后面未完成的词组，没有则从头查找
                                                                val next = (step2SelectedIndex + 1 until pairs.size)
                                                                    .firstOrNull { !step2CompletedIndices.contains(it) }
                                                                    ?: (0 until step2SelectedIndex)
                                                                        .firstOrNull { !step2CompletedIndices.contains(it) }
                                                                // When all pairs are complete, next is null and the
                                                                // selection stays on the last matched pair.
                                                                if (next != null) {
                                                                    // For example, with four pairs, index 2 just matched
                                                                    // and completed {0, 2}, the forward search finds 3.
                                                                    // With completed {1, 2, 3} after matching 3, the
                                                                    // forward range is empty and the wrap-around search
                                                                    // finds 0.
                                                                    step2SelectedIndex = next
                                                                }
                                                            } else {
                                                                // A wrong option leaves the option unused and the
                                                                // pair incomplete. The red state clears on the next
                                                                // chip tap or correct match.
                                                                step2HasError = true
                                                            }
                                                        }
                                                    }
                                                    .padding(start = 30.dp, top = 14.dp, end = 0.dp, bottom = 14.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // Used options dim their icon to match their faded
                                                // text.
                                                Image(
                                                    painter = painterResource(id = iconRes),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(16.dp),
                                                    alpha = if (isUsed) 0.5f else 1f
                                                )
                                                Spacer(Modifier.width(8.dp))
                                                // Long option text is cut to one line with an
                                                // ellipsis, so every button in the two-column grid
                                                // stays one line tall.
                                                Text(
                                                    text = opt,
                                                    color = itemTextColor,
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.Medium,
                                                    overflow = TextOverflow.Ellipsis,
                                                    maxLines = 1
                                                )
                                            }
                                        }
                                        // A lone item in the last row gets a weighted spacer
                                        // beside it, so it keeps half the width instead of
                                        // stretching across the row.
                                        if (rowItems.size == 1) {
                                            Spacer(Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                /**
                 * 深度解析
                 * */
                2 -> {
                    // The whole analysis step scrolls as one column in the height left above the
                    // button.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                    ) {

                        // clip rounds the corners of the background image as well as the Row drawn
                        // over it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(24.dp))
                        ) {
                            // matchParentSize lets the background follow the Row's size without
                            // affecting how big the Box is measured.
                            Image(
                                painter = painterResource(id = R.mipmap.bg3),
                                contentDescription = null,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.FillBounds
                            )
                            // The Row's padding and texts set the Box's size, and the image then
                            // stretches to fill it.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp, vertical = 20.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                //核心语义映射
                                Text(
                                    text = "核心\n语义\n映射",
                                    modifier = Modifier.padding(end = 20.dp),
                                    color = Color(0xFFECA420),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 20.sp
                                )

                                // A null or blank translation shows a dash placeholder. weight(1f)
                                // gives this text the width left after the label.
                                Text(
                                    text = data?.translate?.takeIf { it.isNotBlank() } ?: "------",
                                    modifier = Modifier.weight(1f),
                                    color = Color(0x66111111),
                                    fontSize = 12.sp,
                                    lineHeight = 18.sp
                                )
                            }
                        }

                        Spacer(Modifier.height(30.dp))
                        // Section header made of a small accent bar and a title.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .width(4.dp)
                                    .height(13.dp)
                                    .background(Color(0xFF00CCCF), RoundedCornerShape(10.dp))
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "语法层级可视化",
                                color = Color(0x99111111),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(Modifier.height(12.dp))

                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(14.dp),
                            backgroundColor = Color.White,
                            elevation = 0.dp
                        ) {
                            Column(
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp)
                            ) {
                                // Chunks wrap onto new lines as the width runs out, and each one
                                // is stacked above its label.
                                FlowRow(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
                                    verticalArrangement = Arrangement.spacedBy(14.dp)
                                ) {
                                    // Every pair is listed with its answer. This step is only
                                    // reached after all pairs were matched on step 1, unless step
                                    // 1 was passed with no data.
                                    pairs.forEach { pair ->
                                        Column {
                                            Text(
                                                text = pair.sentence,
                                                fontSize = 14.sp
                                            )
                                            Text(
                                                text = pair.option,
                                                fontSize = 12.sp
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        Spacer(Modifier.height(28.dp))
                        // Second section header, built like the first but with a 12 dp bar and a 6
                        // dp gap.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .width(4.dp)
                                    .height(12.dp)
                                    .background(Color(0xFF00CCCF), RoundedCornerShape(2.dp))
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                text = "精讲教练笔录",
                                color = Color(0x99111111),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(Modifier.height(12.dp))

                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(14.dp),
                            backgroundColor = Color.White,
                            elevation = 0.dp
                        ) {
                            // Null or blank coach notes show a dash placeholder instead of an
                            // empty card.
                            Text(
                                text = data?.coachNotes?.takeIf { it.isNotBlank() } ?: "---------",
                                modifier = Modifier.padding(20.dp),
                                color = Color(0xCC111111),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 21.sp
                            )
                        }
                    }
                }
            }

        }

        // The context is read during composition because composition locals cannot be read inside
        // the click lambda. finish() only runs when that context is an Activity, and does nothing
        // otherwise.
        val contextCurrent = LocalContext.current
        // padding comes before height, so the 44 dp height and the rounded background sit inside
        // the 10 dp margin.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .height(44.dp)
                .background(
                    if (isNextEnabled) Color(0xFF111111) else Color(0x1A111111),
                    RoundedCornerShape(11.dp)
                )
                .clickableNoRipple {
                    // The disabled button still receives taps, so this check is what blocks
                    // progress.
                    if (isNextEnabled) {
                        // Each tap advances exactly one step. On step 2 the tap closes the hosting
                        // Activity instead.
                        if (currentStep == 0 && isCorrectSelection) {
                            // At step 0, isCorrectSelection is the same comparison isNextEnabled
                            // makes, so this branch runs whenever the button is active there.
                            currentStep = 1
                        } else if (currentStep == 1) {
                            // Reached only after every pair has been matched, because
                            // isNextEnabled on step 1 requires a non-empty pairs list that is
                            // fully completed.
                            currentStep = 2
                        } else if (currentStep == 2) {
                            (contextCurrent as? Activity)?.finish()
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The label switches to the finish text on the last step, matching the tap that closes
            // the Activity.
            Text(
                text = if (currentStep == 2) "完成训练" else "下一步",
                color = if (isNextEnabled) Color.White else Color(0x4D111111),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
