/*
 * Releases media through clearMedia when the Compose effect that returned this result leaves
 * composition.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.DisposableEffectResult

import com.alvenia.toefl.utils.RecorderUtil

internal class XlxKouYuScreenDisposable(private val recorderUtil: RecorderUtil) : DisposableEffectResult {

    override fun dispose() {
        clearMedia(recorderUtil)
    }
}
