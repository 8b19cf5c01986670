package com.alvenia.toefl.ui.page

import androidx.compose.runtime.Composable

object ComposableSingletonsStudyPlanActivity {
  /**
   * One shared instance whose whole content is StudyAppNavHost.
   */
  internal val lambda1: @Composable () -> Unit = {
    StudyAppNavHost()
  }
}
