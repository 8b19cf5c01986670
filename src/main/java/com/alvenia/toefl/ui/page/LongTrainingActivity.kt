/*
 * Hosts a Compose training screen and the building blocks it draws with. The activity parses a
 * ParallelBean from the "json" intent extra and passes the result, which may be null, to LAScreen
 * as the screen's content. StepIndicator and StepNode draw a horizontal progress row whose look
 * depends on each step's StepState. LogicOptionItem draws one answer option, colouring it green or
 * red once it is selected and showing its analysis underneath. The three private setters replace
 * the value held in a MutableState.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.clj.ParallelBean
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextDecoration
import com.alvenia.toefl.bean.clj.OptionClj
import com.alvenia.toefl.utils.clickableNoRipple

class LongTrainingActivity : BaseComposeActivity() {

    /**
     * Assigned once in onCreate before composition starts. It is a plain field, not Compose state,
     * so changing it later would not redraw the screen.
     */
    private var parallelBean: ParallelBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blank or malformed JSON leaves the bean null
        parallelBean = runCatching {
            intent.getStringExtra("json").orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let { GsonUtils.fromJson(it, ParallelBean::class.java) }
        }.getOrNull()
        // Runs after parsing so the first composition already receives the final bean.
        setContent {
            LAScreen(parallelBean)
        }
    }
}

// Step indicator row: draws each step and a connecting line between consecutive steps.
@Composable
fun StepIndicator(steps: List<StepItem>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        steps.forEachIndexed { index, item ->
            StepNode(index, item)
            // A connector goes only between neighbours. For example, 3 steps give lines after
            // index 0 and 1, and none after the last.
            if (index < steps.lastIndex) {
                // The line takes the state of the step on its left: dark after an ACTIVE step,
                // faint after any other.
                val lineColor = if (item.state == StepState.ACTIVE) Color(0xFF111111) else Color(0x14111111)
                // weight(1f) makes the connectors share the leftover width equally. The -10dp
                // offset moves each line up from the Row's vertical centre, toward the 20dp
                // markers and away from the labels.
                Box(modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .offset(y = (-10).dp)
                    .background(lineColor))
            }
        }
    }
}

// Draws one step's marker (check icon, step number or dot) above its label.
@Composable
private fun StepNode(index: Int, item: StepItem) {
    // Every state draws its marker in a 20dp box, so labels line up whichever state each step is
    // in.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        when (item.state) {
            StepState.ACTIVE -> {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF00F6F7)),
                    contentAlignment = Alignment.Center
                ) {
                    // The shown number is one-based: index 0 displays "1".
                    Text((index + 1).toString(), color = Color.Black, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
            // There is no background here; the check image fills the whole 20dp circle.
            StepState.DONE -> {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    Image(painter = painterResource(R.drawable.icon_g_w),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp))
                }
            }
            StepState.INACTIVE -> {
                // An inactive step shows a 10dp dark dot centred in the 20dp slot.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF111111))
                    )
                }
            }
        }
        Spacer(Modifier.height(5.dp))
        // Only the active label is full dark and SemiBold; DONE and INACTIVE labels share a faded
        // colour and Bold weight.
        Text(
            text = item.label,
            color = if (item.state == StepState.ACTIVE) Color(0xFF111111) else Color(0x4D111111),
            fontSize = 12.sp,
            fontWeight = if (item.state == StepState.ACTIVE) FontWeight.SemiBold else FontWeight.Bold
        )

    }
}

// Option row composable for a question, plus the state setters used by LAScreen.

@Composable
fun LogicOptionItem(
    option: OptionClj,
    selected: Boolean,
    isCorrectAnswer: Boolean,
    onClick: () -> Unit
) {
    // Both flags are false for an unselected option, so it looks neutral whatever isCorrectAnswer
    // says. For example, selected=true with isCorrectAnswer=false gives isWrong: a red border, a
    // pale red background and red text.
    val isRight = selected && isCorrectAnswer
    val isWrong = selected && !isCorrectAnswer
    val borderColor = when {
        isRight -> Color(0xFF4DDC77)
        isWrong -> Color(0xFFFF2D2D)
        else -> Color.Transparent
    }
    val bgColor = when {
        isRight -> Color(0xFFF2FBF4)
        isWrong -> Color(0xFFFFF2F2)
        else -> Color.White
    }
    val textColor = when {
        isRight -> Color(0xFF00B42A)
        isWrong -> Color(0xFFFF2D2D)
        else -> Color(0xFF111111)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor, RoundedCornerShape(12.dp))
                .then(
                    if (borderColor != Color.Transparent) {
                        Modifier.border(1.dp, borderColor, RoundedCornerShape(12.dp))
                    } else {
                        Modifier
                    }
                )
                .clickableNoRipple { onClick() }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Neutral rows show the option's tag in a grey circle. Selected rows swap it for a
            // right or wrong icon of the same 30dp size, so the text does not shift.
            if (!isRight && !isWrong) {
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFF5F6F7)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = option.tag,
                        color = Color(0xFF5F6472),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            } else {
                Image(
                    painter = painterResource(if (isRight) R.drawable.icon_gg_dd else R.drawable.icon_gg_cc),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
            // weight(1f) gives the option text all the width left after the badge and spacer, so
            // long text wraps instead of pushing the row wider.
            Text(
                text = option.text,
                modifier = Modifier.weight(1f),
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 21.sp
            )
        }
        // The analysis block appears under the row only while the option is selected. It uses the
        // same right/wrong choice as the row above, with translucent tints of its colours.
        if (selected) {
            // The analysis block is shown only for a selected option with non-blank analysis text
            val analysis = option.analysis?.takeIf { it.isNotBlank() }
            if (analysis != null) {
                val analysisBg = if (isRight) Color(0x1F4DDC77) else Color(0x1AFF2D2D)
                val analysisColor = if (isRight) Color(0xFF00B42A) else Color(0xFFFF2D2D)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp)
                        .background(analysisBg, RoundedCornerShape(14.dp))
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(if (isRight) R.drawable.icon_jx_zq else R.drawable.icon_jx_cw),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp)
                        )
                        Spacer(modifier = Modifier.size(10.dp))
                        // The heading switches between two fixed labels depending on whether the
                        // chosen option is correct.
                        Text(
                            text = if (isRight) "解析正确" else "解析反馈",
                            color = analysisColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                    Spacer(modifier = Modifier.height(3.dp))
                    // The 26dp start padding indents the analysis body under the heading row
                    // rather than aligning it with the card edge.
                    Text(
                        text = analysis,
                        modifier = Modifier.padding(start = 26.dp),
                        color = analysisColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * Assigning value is what Compose observes, so readers of this state recompose with the new text.
 */
private fun laScreenSetText(state: MutableState<String>, text: String) {
    state.value = text
}

/**
 * Replaces the whole set. Callers hand in a new Set rather than changing the current one, because
 * only assignment is observed.
 */
private fun laScreenSetIntSet(state: MutableState<Set<Int>>, value: Set<Int>) {
    state.value = value
}

/**
 * Works like the Int-set setter: a whole new string set must be passed to update the state.
 */
private fun laScreenSetStringSet(state: MutableState<Set<String>>, value: Set<String>) {
    state.value = value
}
