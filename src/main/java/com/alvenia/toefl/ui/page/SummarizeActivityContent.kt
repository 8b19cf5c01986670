/*
 * Stores a composable lambda that just calls SummarizeScreen with no arguments.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable

object SummarizeActivityContent {
  internal val screen: @Composable () -> Unit = {
    SummarizeScreen()
  }
}
