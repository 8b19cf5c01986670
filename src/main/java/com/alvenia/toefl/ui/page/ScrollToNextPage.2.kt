package com.alvenia.toefl.ui.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

// 创建一个全局函数来实现页面滑动逻辑
@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToNextPage(state: PagerState) {
    // 获取当前页码，并加上 1 来移动到下一页
    state.animateScrollToPage(state.currentPage + 1)
}
