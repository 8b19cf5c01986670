/*
 * Draws a full-width line of the given colour along the bottom edge of the draw area, with a 2dp
 * stroke.
 */
package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// 函数用于绘制下划线
internal fun DrawScope.drawUnderline(underlineColor: Color) {
    val strokeWidth = 2.dp.toPx() // 绘制下划线的宽度
    // Centres the stroke half its width above the bottom edge, so the whole line stays inside the
    // area.
    val y = size.height - strokeWidth / 2 // 计算线的y坐标
    drawLine(
        color = underlineColor, // 线的颜色
        start = Offset(0f, y), // 线的起点
        end = Offset(size.width, y), // 线的终点
        strokeWidth = strokeWidth // 线的宽度
    )
}
