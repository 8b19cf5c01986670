package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

//单词预览
fun studyAppNavHostWordsPreview(
    navController: NavHostController,
    viewModel: StudyPlanViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PreviewWords(
        controller = navController,
        model = viewModel
    )
}
