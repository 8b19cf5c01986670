package com.alvenia.toefl.ui.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

// 定义一个全局函数来实现页面滑动逻辑
@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToPreviousPage(state: PagerState) {
    // 获取当前页码，并减去 1 来移动到前一页
    state.animateScrollToPage(state.currentPage - 1)
}
