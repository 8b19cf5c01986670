package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable

object ComposableSingletonsSummarizeActivity {
  /**
   * One shared instance whose only content is SummarizeScreen.
   */
  internal val lambda1: @Composable () -> Unit = {
    SummarizeScreen()
  }
}
