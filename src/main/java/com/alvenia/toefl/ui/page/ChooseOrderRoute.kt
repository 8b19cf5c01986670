/*
 * Wraps the ChooseOrder screen as a composable function object shaped like a navigation
 * destination's content, so a navigation graph can register it directly.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

private class ChooseOrderRoute(
    private val navController: NavHostController,
    private val viewModel: StudyPlanViewModel,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only the controller and view model captured at construction reach the screen.
        ChooseOrder(navController, viewModel)
    }
}
