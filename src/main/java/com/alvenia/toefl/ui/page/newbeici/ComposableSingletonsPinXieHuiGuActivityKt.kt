package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.runtime.Composable

/**
 * Content lambda that renders PinXieHuiGuScreen with no arguments.
 */
object `ComposableSingletons$PinXieHuiGuActivityKt` {
    internal val lambda_1: @Composable () -> Unit = {
        PinXieHuiGuScreen()
    }
}
