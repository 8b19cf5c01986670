/*
 * Adapts a BeiCiViewModel into a one-argument callback that calls playSound(0) on whichever
 * SoundPoolPlayback it is given.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.lzx.starrysky.playback.SoundPoolPlayback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FuXiWordsPlayLauncher(private val viewModel: BeiCiViewModel) :
    Function1<SoundPoolPlayback, Unit> {
    override fun invoke(play: SoundPoolPlayback) {
        // invoke returns at once; the coroutine lives in viewModelScope, so it is cancelled if the
        // view model is cleared first.
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.Main){
                play.playSound(0)
            }
        }
    }
}
