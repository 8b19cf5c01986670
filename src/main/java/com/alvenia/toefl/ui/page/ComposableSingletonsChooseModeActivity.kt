package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.alvenia.toefl.ui.view.WeScreen

object ComposableSingletonsChooseModeActivity {
  /**
   * WeScreen's content takes a ColumnScope receiver, so lambda1 declares one.
   */
  internal val lambda1: @Composable ColumnScope.() -> Unit = {
    ChooseModeScreen()
  }

  internal val lambda2: @Composable () -> Unit = {
    WeScreen(title = "选择复习模式",
      content = lambda1)
  }
}
