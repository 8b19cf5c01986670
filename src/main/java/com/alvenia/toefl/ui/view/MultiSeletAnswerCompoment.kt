/*
 * Renders the answer review for a multiple-choice question as a column of rounded rows, one per
 * option, coloured by whether the option is correct, was chosen, or both, with a mark image beside
 * chosen options only; all decisions rest on each option's isCorrect and isSelect.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.jx.JxOption

@Composable
fun AnswerOptionItem(option: JxOption) {
    // Correctness is held as a string, and only the exact value "1" counts as correct; any other
    // value renders as incorrect.
    val isCorrect = option.isCorrect == "1"
    val selected = option.isSelect

    // ✅ 背景色规则
    val bgColor = when {
        // Correct options turn green whether or not they were chosen, so a missed correct answer
        // is still revealed; only a chosen wrong option turns red.
        isCorrect -> Color(0xFFE6F9E6)         // 正确项都显示绿色背景
        selected && !isCorrect -> Color(0xFFFFE6E6)  // 错选显示浅红色
        else -> Color(0xFFEEEEEE)             // 默认浅灰
    }

    // ✅ 文本颜色规则
    val textColor = when {
        selected && !isCorrect -> Color(0xFFFF717B) // 错选文字红色
        isCorrect -> Color(0xFF10CB7D)              // 正确项绿色
        else -> Color.Black
    }

    // ✅ 小图标规则（仅显示选中项）
    val icon = when {
        isCorrect && selected -> Icons.Default.CheckCircle  // ✅ 选中的正确项
        selected -> Icons.Default.Close                      // ❌ 选中的错误项
        else -> null                                         // 未选中不显示图标
    }

    // ✅ 图标颜色
    val iconTint = when {
        isCorrect -> Color(0xFF00C853)
        selected && !isCorrect -> Color(0xFFFF3D00)
        else -> Color.Transparent
    }

    // A chosen correct option gets icon_jsy_zq, a chosen wrong one gets icon_jsy_cw, and unchosen
    // options get null, so no Image is added for them.
    val iconRes = when {
        isCorrect && selected -> R.mipmap.icon_jsy_zq
        selected -> R.mipmap.icon_jsy_cw
        else -> null
    }

    // The first padding sits outside the background and leaves a 6dp gap between rows, while the
    // second insets the text inside the coloured shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(bgColor, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // 左侧文本
        Row(modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // The tag and the content are separate Texts in one colour, and the inner Row's
            // weight(1f) gives them all the width the icon leaves free.
            Text(
                text = option.optionTag + ". ",
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = option.optionContent,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // ✅ 仅选中项显示对/错图标
        if (iconRes != null) {
            Image(painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),)
        }
    }
}
@Composable
fun AnswerDetailComponent(options: List<JxOption>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Options are drawn in list order with no sorting, and an empty list gives an empty padded
        // column.
        options.forEach { option ->
            AnswerOptionItem(option)
        }
    }
}
