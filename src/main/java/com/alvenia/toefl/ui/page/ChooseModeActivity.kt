/*
 * Shows a scrollable list of two study-mode cards with a confirm button pinned to the bottom of
 * the screen. ChooseModeScreen keeps the selected position in remembered state and hands each card
 * a flag for whether it is selected, plus a callback that writes its own index back.
 * SelectableItem draws the card's image, title and subtitle, and adds a border and a corner
 * checkmark when selected.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvenia.toefl.R
import com.alvenia.toefl.utils.clickableNoRipple

@Composable
internal fun ChooseModeScreen() {
    // Position into modes; starting at 0 makes the first card selected on first display, and
    // remember keeps the value across recompositions.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // 构造多个item数据
    val modes = listOf(
        Triple(R.drawable.fx1, "简单模式 😌", "今天学习，明日复习，简单高效，\n适合考前冲刺"),
        Triple(R.drawable.fx2, "艾宾浩斯遗忘曲线 📉", "专克背词健忘症！科学拆解记忆\n网，30天形成永久记忆脑回路"),
    )
    // The Box lets the confirm text be aligned over the list at the bottom instead of following it
    // in the scroll.
    Box(Modifier.fillMaxSize()){
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each Triple is destructured as drawable id, title, subtitle, and index is its
            // position in modes, which is what selection compares against.
            itemsIndexed(modes) { index, (imageId, title, subtitle) ->
                SelectableItem(
                    index = index,
                    isSelected = index == selectedIndex,
                    imageId = imageId,
                    title = title,
                    subtitle = subtitle
                ) {
                    // Writing the state recomposes the list, so every card recomputes isSelected
                    // and only the tapped one shows as selected.
                    selectedIndex = index
                }
            }
        }
        // The outer padding comes before background, leaving a 20dp margin outside the teal fill;
        // the vertical 13dp padding comes after it, so it sits inside the fill.
        Text(
            text = "确定",
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .background(colorResource(R.color.c_00cccf), RoundedCornerShape(12.dp))
                .padding(vertical = 13.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
/**
 * Draws one selectable card and reports taps by passing its own index to onClick.
 */
@Composable
fun SelectableItem(
    index: Int = 0,
    isSelected: Boolean = false,
    imageId: Int = R.drawable.fx1,
    title: String = "",
    subtitle: String = "",
    onClick: (Int) -> Unit
) {
    // Background and border are applied before padding, so they span the full card while content
    // is inset by 16dp; the click modifier comes after padding, so it wraps only the inset area.
    val modifier = Modifier
        .background(Color.White, RoundedCornerShape(16.dp))
        .fillMaxWidth()                // 先设置外部背景
        .let {
            // Border is drawn over the card rather than adding layout space, so selected and
            // unselected cards keep the same size.
            if (isSelected) it.border(
                width = 3.dp,
                color = Color(0xFFA6E6E7),
                shape = RoundedCornerShape(16.dp)
            ) else it
        }
        .padding(16.dp)
        .clickableNoRipple { onClick(index) }
    Box(modifier){
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,   // 横向：靠左
            verticalAlignment = Alignment.CenterVertically // 纵向：居中对齐
        ) {
            // The fixed 100 by 120dp image size keeps card heights consistent, whatever the
            // drawable's own dimensions.
            Image(
                painter = painterResource(id = imageId),
                contentDescription = "",
                modifier = Modifier
                    .size(100.dp, 120.dp)
            )
            Column(
                modifier = Modifier.padding(start = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = colorResource(R.color.c_141623),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // Subtitles contain an explicit line break, and the 20sp line height spaces those
                // two lines apart.
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 12.dp),
                    color = colorResource(R.color.text_gray),
                    fontSize = 11.sp,
                    lineHeight = 20.sp
                )
            }
        }
        // Declared last in the Box, the checkmark draws on top of the row, at the top-end corner
        // inside the card's 16dp padding.
        if (isSelected) {
            Image(
                painter = painterResource(R.mipmap.finish),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd) // 保证右上角
                    .size(16.dp)
            )
        }
    }
}
