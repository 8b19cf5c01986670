package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

//复习模式
fun studyAppNavHostChooseReviewMode(
    navController: NavHostController,
    viewModel: StudyPlanViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChooseReviewMode(
        controller = navController,
        model = viewModel
    )
}
