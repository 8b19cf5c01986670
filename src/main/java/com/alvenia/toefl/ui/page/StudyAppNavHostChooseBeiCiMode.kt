package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

//背词模式
fun studyAppNavHostChooseBeiCiMode(
    navController: NavHostController,
    viewModel: StudyPlanViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChooseBeiCiMode(
        controller = navController,
        model = viewModel
    )
}
