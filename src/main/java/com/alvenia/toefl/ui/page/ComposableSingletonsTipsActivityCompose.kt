package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsTipsActivityCompose {
  internal val lambda1: @Composable () -> Unit = {
    TipsScreen()
  }

  /**
   * lambda2 to lambda6 need a LazyItemScope receiver, so they can run only as items of a lazy
   * list.
   */
  internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    TipsItem()
  }

  internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    TipsItem2()
  }

  internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    TipsItem3()
  }

  internal val lambda5: @Composable LazyItemScope.() -> Unit = {
    TipsItem4()
  }

  internal val lambda6: @Composable LazyItemScope.() -> Unit = {
    TipsItem5()
  }
}
