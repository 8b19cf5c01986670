/*
 * As a DisposableEffect cleanup, it makes the navigation bar visible again whenever the effect is
 * disposed, either on leaving composition or on restart.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController

class NavigationBarEffect(private val systemUiController: SystemUiController) :
    DisposableEffectResult {
    override fun dispose() {
        systemUiController.isNavigationBarVisible = true
    }
}
