/*
 * Supplies an exit transition that slides outgoing content rightward until it leaves through the
 * right edge, over a 300 ms tween.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * A stateless object, so every caller shares the same instance.
 */
private object SlideOutOfRight : (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        scope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(300),
        )
}
