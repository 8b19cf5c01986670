/*
 * A Compose disposal result that clears the activity's media when the effect is disposed.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.DisposableEffectResult

internal class MediaDisposer(private val activity: XlxListeningActivity) :
    DisposableEffectResult {
    override fun dispose() {
        clearMedia(activity)
    }
}
