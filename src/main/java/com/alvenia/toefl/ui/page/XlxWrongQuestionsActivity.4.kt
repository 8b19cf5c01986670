package com.alvenia.toefl.ui.page

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.utils.JxRouter
import com.alvenia.toefl.utils.clickableNoRipple

// Dialog card for a wrong question: shows its title, label, mastery progress,
// practice date and the buttons to view the analysis, practise again or
// toggle the mastered state.
@Composable
private fun TipsDlgCenter(
    question: QuestionWrapper? = null,
    questionCategory: String = "",
    onClose: () -> Unit = {},
    onToggleMaster: (QuestionWrapper) -> Unit = {}
) {
    val context = LocalContext.current
    val title = question?.detail?.questionTitle ?: ""
    // When the question title is blank, titleOrContent is shown instead. If both are missing, the
    // text is empty.
    val q = title.ifBlank { question?.detail?.titleOrContent ?: "" }
    val type = question?.displayName ?: ""
    // A type name made only of whitespace is shown as an empty label.
    val ty = type.ifBlank { "" }
    val localTime = formatCreateTime2(question?.wrongQuestionTime)
    // A formatted time made only of whitespace is shown as an empty date.
    val qq = localTime.ifBlank { "" }
    // The total is never below 1, so the progress always shows a denominator. A null question or a
    // totalCount of 0 both become 1, which shows "0/1".
    val zong = question?.totalCount?.coerceAtLeast(1) ?: 1
    // The correct count is clamped into 0..zong so the progress never reads above the total or
    // below zero. For example, a count of 5 with a total of 3 shows "3/3", and a count of -2 shows
    // "0/3". A null count shows 0.
    val dui = question?.lastCorrectSubCount?.coerceIn(0, zong) ?: 0
    // A null question or a null isMastered shows the unmastered icon.
    val bName = if (question?.isMastered == true) R.drawable.icon_g_gou else R.drawable.icon_g_q
    val questionType = question?.questionType
    Column(modifier = Modifier.width(320.dp)) {
        // The gradient runs from the tinted colour at the top to white about 23.6% of the way
        // down. It then stays white for the rest of the card.
        Box(
            modifier = Modifier
                .width(320.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0f to Color(0xFFCDFDFE),
                            0.23584905660377359f to Color(0xFFFFFFFF)
                        )
                    )
                )
        ) {
            // The clickable modifier comes before the padding, so the tap area includes the 12dp
            // inset around the 24dp icon. zIndex keeps the close button above the content Column,
            // which is declared later in the same Box and would otherwise draw over it.
            Image(
                painter = painterResource(id = R.mipmap.gb1),
                contentDescription = "",
                modifier = Modifier
                    .clickableNoRipple { onClose.invoke() }
                    .zIndex(1f)
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .size(24.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 20.dp, bottom = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFBDEFF0),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    Text(
                        text = ty, color = Color(0xFF00CCCF), fontSize = 13.sp, fontWeight = FontWeight(
                            600
                        )
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The title is cut to two lines with an ellipsis, so long content cannot push the
                // buttons off the 320dp card.
                Text(
                    text = q,
                    color = Color(0xFF111111),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            0.5.dp, Color(0xFFF0F0F0), RoundedCornerShape(20.dp)
                        )
                        .background(Color.Transparent, RoundedCornerShape(20.dp))
                        .padding(vertical = 30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both halves use an equal weight, so the divider stays centred whatever the
                    // width of the progress or date text.
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "掌握进度",
                            color = Color(0x66111111),
                            fontSize = 11.sp,
                            fontWeight = FontWeight(500)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = dui.toString(),
                                color = Color(0xFF111111),
                                fontSize = 24.sp,
                                fontWeight = FontWeight(700)
                            )
                            Text(
                                text = "/$zong",
                                color = Color(0x66111111),
                                fontSize = 24.sp,
                                fontWeight = FontWeight(700)
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .width(0.5.dp)
                            .height(48.dp)
                            .background(Color(0xFFE2E5E8))
                    )
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "练习日期",
                            color = Color(0x66111111),
                            fontSize = 11.sp,
                            fontWeight = FontWeight(500)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = qq,
                            color = Color(0xFF111111),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(700)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(46.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Button row
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .background(Color(0xFFF0F0F0), RoundedCornerShape(11.dp))
                            .clickableNoRipple {
                                // The analysis page opens only when the question builds at least
                                // one answer result. With an empty list or a null question, the
                                // tap does nothing and the dialog stays open.
                                val ans = question?.buildJxAnswerResults() ?: emptyList()
                                if (ans.isNotEmpty()) {
                                    question?.let {
                                        // The page name falls back in turn: set name, then
                                        // question title, then titleOrContent. A blank value at
                                        // one step moves to the next, so an empty string is passed
                                        // only when all three are blank.
                                        JxRouter.jumpToJxPage(
                                            context,
                                            it.category,
                                            it.questionType,
                                            ans,
                                            it.questionSet.name.ifBlank {
                                                (it.detail?.questionTitle ?: "").ifBlank { it.detail?.titleOrContent ?: "" }
                                            }
                                        )
                                        // The dialog closes only after a successful jump. The
                                        // re-practice button below closes first and then navigates
                                        // in every branch.
                                        onClose.invoke()
                                    }
                                }
                            }
                            .padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.icon_g_yj),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "查看解析",
                            color = Color(0xFF111111),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600)
                        )
                    }
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .background(Color(0xFF111111), RoundedCornerShape(11.dp))
                            .clickableNoRipple {
                                // The dialog closes for every category before the new screen
                                // starts.
                                onClose.invoke()
                                // The category is matched as an exact string. Any value other than
                                // "listening" or "reading", including the default "", goes to
                                // XlxWringActivity.
                                if (questionCategory == "listening") {
                                    val intent = Intent(
                                        context,
                                        XlxListeningActivity::class.java
                                    )
                                    // All four branches put the same two extras: the question as
                                    // Gson JSON under "beanJson", and "fromError" set to "1". Keep
                                    // them in step if any target screen reads them.
                                    intent.putExtra("beanJson", GsonUtils.toJson(question))
                                    intent.putExtra("fromError", "1")
                                    context.startActivity(intent)
                                } else if (questionCategory == "reading") {
                                    // Only these two reading types open XlxReadingYdActivity.
                                    // Every other reading type, including a null questionType,
                                    // goes to the fill-in-the-blank screen.
                                    if (questionType == "daily_life" || questionType == "academic") {
                                        val intent = Intent(
                                            context,
                                            XlxReadingYdActivity::class.java
                                        )
                                        intent.putExtra("beanJson", GsonUtils.toJson(question))
                                        intent.putExtra("fromError", "1")
                                        context.startActivity(intent)
                                    } else {
                                        // Other reading types go to the fill-in-the-blank practice
                                        val intent = Intent(
                                            context,
                                            XlxReadingFillBlankActivity::class.java
                                        )
                                        intent.putExtra("beanJson", GsonUtils.toJson(question))
                                        intent.putExtra("fromError", "1")
                                        context.startActivity(intent)
                                    }
                                } else {
                                    val intent =
                                        Intent(context, XlxWringActivity::class.java)
                                    intent.putExtra("beanJson", GsonUtils.toJson(question))
                                    intent.putExtra("fromError", "1")
                                    context.startActivity(intent)
                                }
                            }
                            .padding(horizontal = 25.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.icon_g_cl),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "重新练习",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(33.dp))
                Row(
                    modifier = Modifier.clickableNoRipple {
                        // The toggle is ignored when there is no question, and the dialog stays
                        // open. The check icon follows isMastered on the question passed in, so it
                        // changes only when the caller supplies an updated question.
                        question?.let { onToggleMaster.invoke(it) }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = bName),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "标记为已掌握",
                        color = Color(0xFF00CCCF),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(500)
                    )
                }
            }
        }
    }
}
