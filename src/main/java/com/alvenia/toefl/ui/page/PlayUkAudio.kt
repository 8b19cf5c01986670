/*
 * When invoked, plays the given audio source, doing nothing if it is blank.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.utils.playAudio

class PlayUkAudio(private val ukAudio: String) : () -> Unit {
    override fun invoke() {
        if (ukAudio.isNotBlank())
            ukAudio.playAudio()
    }

}
