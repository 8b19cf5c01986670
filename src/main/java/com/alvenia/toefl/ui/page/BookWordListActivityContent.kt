/*
 * Exposes a stored, argument-free composable lambda whose whole body draws WordListScreen.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable
import com.alvenia.toefl.ui.view.WordListScreen

object BookWordListActivityContent {
  internal val screen: @Composable () -> Unit = {
    WordListScreen()
  }
}
