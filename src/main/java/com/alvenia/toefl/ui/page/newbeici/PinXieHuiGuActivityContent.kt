/*
 * Wraps PinXieHuiGuScreen, called without arguments, in a stored composable lambda.
 */
package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.runtime.Composable

object PinXieHuiGuActivityContent {
    internal val screen: @Composable () -> Unit = {
        PinXieHuiGuScreen()
    }
}
