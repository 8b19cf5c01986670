/*
 * When invoked, plays the given audio source, doing nothing if it is blank.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.utils.playAudio

class PlayUsAudio(private val usAudio: String) : () -> Unit {
    override fun invoke() {
        if (usAudio.isNotBlank())
            usAudio.playAudio()
    }

}
