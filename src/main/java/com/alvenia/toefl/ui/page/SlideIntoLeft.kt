/*
 * Supplies an enter transition that slides incoming content in from the right edge, moving
 * leftward over a 300 ms tween.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * A stateless object, so every caller shares the same instance.
 */
private object SlideIntoLeft : (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300),
        )
}
