/*
 * Draws one circular, clickable label for an entry in a lazy list, taking its size and vertical
 * offset from the matching entry in itemProperties. It shows the entry as selected when its index
 * equals the shared selectedIndex state. A click launches a coroutine on the supplied scope that
 * animates the LazyListState to that index. The items and itemProperties lists must be indexed in
 * step with the lazy list.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 定义一个辅助类来实现 LazyList 的 itemContent 逻辑
 */
class ArcSelectorItemContent(
    private val items: List<String>,
    private val itemProperties: List<Pair<Dp, Dp>>,
    private val selectedIndex: State<Int>,
    private val coroutineScope: CoroutineScope,
    private val state: LazyListState
) {

    /**
     * 构建图标按钮
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // itemProperties needs an entry for every index in items, or this line throws. For
        // example, with items A and B and selectedIndex 1, index 0 is drawn blue and shifted down
        // by its yOffset, while index 1 stays at offset 0.
        val (itemSize, yOffset) = itemProperties[index] // 获取当前图标的大小和 Y 偏移量
        // Reading the State value here causes the item to recompose whenever selectedIndex
        // changes.
        val isSelected = index == selectedIndex.value

        // 每个按钮图标的样式
        Box(
            modifier = Modifier
                .size(itemSize)
                // 仅用于垂直方向的微调，不影响整体横向排列
                .offset(x = 0.dp, y = if (isSelected) 0.dp else yOffset)
                .background(
                    color = if (isSelected) Color.Red else Color.Blue.copy(alpha = 0.7f),
                    shape = CircleShape
                )
                .border(
                    width = if (isSelected) 2.dp else 0.dp,
                    color = Color.White,
                    shape = CircleShape
                )
                // 处理点击事件
                .clickable {
                    // The click handler cannot suspend, so the scroll runs in a coroutine. This
                    // click does not write selectedIndex itself.
                    coroutineScope.launch {
                        // 滚动到选中的图标位置
                        // 这里的 index 对应的是 LazyList 中的 index
                        state.animateScrollToItem(index)
                    }
                },
            contentAlignment = Alignment.Center
        )
        {
            Text(
                text = item,
                color = Color.White,
                // 选中时字体更大
                fontSize = if (isSelected) 20.sp else 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
