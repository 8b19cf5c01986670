package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.alvenia.toefl.ui.view.WeScreen

object ChooseModeActivityContent {
  /**
   * WeScreen's content takes a ColumnScope receiver, so body declares one.
   */
  internal val body: @Composable ColumnScope.() -> Unit = {
    ChooseModeScreen()
  }

  internal val screen: @Composable () -> Unit = {
    WeScreen(title = "选择复习模式",
      content = body)
  }
}
