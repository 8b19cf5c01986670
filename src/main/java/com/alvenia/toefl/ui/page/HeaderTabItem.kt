/*
 * Draws one tappable header tab in a lazy row and, on a tap, keeps three pieces of state in step:
 * the selected index, the tab row's scroll position and a pager's page. The shared MutableIntState
 * drives both the tab's look and the tap handling, so every tab built from the same instance
 * agrees on which one is selected.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvenia.toefl.bean.xlx.TypeTreeBean
import com.alvenia.toefl.utils.clickableNoRipple

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs

class HeaderTabItem(
    private val headerList: List<TypeTreeBean>,
    private val selectedHeaderIndex: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val headerRowState: LazyListState,
    private val headerPagerState: PagerState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val headerItem = headerList[index]
        Text(
            text = headerItem.typeName,
            modifier = Modifier
                .clickableNoRipple {
                    // Tapping the tab that is already selected does nothing.
                    if (selectedHeaderIndex.intValue != index) {
                        // The distance is taken before the index is overwritten; for example,
                        // going from tab 1 to tab 4 gives 3, which picks the instant page jump
                        // below.
                        val indexChangeLength = abs(index - selectedHeaderIndex.intValue)
                        selectedHeaderIndex.intValue = index
                        coroutineScope.launch {
                            headerRowState.animateScrollToItem(index)
                            // Jumps over more than one page skip the animation
                            if (indexChangeLength > 1) {
                                headerPagerState.scrollToPage(index)
                            } else {
                                headerPagerState.animateScrollToPage(index)
                            }
                        }
                    }
                }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (index == selectedHeaderIndex.intValue) Color(0xFF111111)
            else Color(0x66111111),
            fontSize = 15.sp,
            fontWeight = if (index == selectedHeaderIndex.intValue) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
