/*
 * Shows the study plan screen as navigation destination content and turns the screen's navigation
 * requests into controller navigation.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

private class PlanScreenRoute(
    private val viewModel: StudyPlanViewModel,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        StudyPlanScreen(viewModel) {
            // The value the screen passes in goes straight to navigate, so it must name a
            // destination registered in the graph.
            navController.navigate(it)
        }
    }
}
