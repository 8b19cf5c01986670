package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object TipsActivityContent {
  internal val screen: @Composable () -> Unit = {
    TipsScreen()
  }

  /**
   * tipsItem to tipsItem5 need a LazyItemScope receiver, so they can run only as items of a lazy
   * list.
   */
  internal val tipsItem: @Composable LazyItemScope.() -> Unit = {
    TipsItem()
  }

  internal val tipsItem2: @Composable LazyItemScope.() -> Unit = {
    TipsItem2()
  }

  internal val tipsItem3: @Composable LazyItemScope.() -> Unit = {
    TipsItem3()
  }

  internal val tipsItem4: @Composable LazyItemScope.() -> Unit = {
    TipsItem4()
  }

  internal val tipsItem5: @Composable LazyItemScope.() -> Unit = {
    TipsItem5()
  }
}
