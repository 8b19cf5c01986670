package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.R

// Shows the speaking clip while the state is 1, the idle clip otherwise
internal class IndexVideoSelector(private val videoId: MutableState<Int>) : (Int) -> Unit {
    /**
     * Each call overwrites the shared state, so the latest caller wins.
     */
    override fun invoke(index: Int) {
        if (index == 1) {
            videoId.value = R.raw.man_shuo
        } else {
            videoId.value = R.raw.man_no
        }
    }
}
