/*
 * Starts audio as soon as it has loaded and runs the supplied callback when playback ends. Loading
 * progress, errors and timeouts are ignored.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

internal class KouYuStep1AudioListener(
    private val onAudioComplete: () -> Unit
) : PlayerListener {
    override fun LoadSuccess(mp: AppMediaPlay?) {
        mp?.start()
    }

    override fun Loading(mp: AppMediaPlay?, progress: Int) {}

    override fun onCompletion(mp: AppMediaPlay?) {
        onAudioComplete()
    }

    override fun onError() {}

    override fun onTimeOut() {}
}
