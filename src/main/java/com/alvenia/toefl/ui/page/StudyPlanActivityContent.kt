/*
 * Stores a composable lambda whose only content is StudyAppNavHost, called without arguments.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable

object StudyPlanActivityContent {
  internal val screen: @Composable () -> Unit = {
    StudyAppNavHost()
  }
}
