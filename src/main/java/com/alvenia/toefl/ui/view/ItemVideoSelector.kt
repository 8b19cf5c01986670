package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.R

// Shows the speaking clip while the state is 1, the idle clip otherwise
internal class ItemVideoSelector(private val videoId: MutableState<Int>) : (Int) -> Unit {
    /**
     * Shares videoId with the other selectors; whichever fires last sets the clip.
     */
    override fun invoke(index: Int) {
        if (1 == index) {
            videoId.value = R.raw.man_shuo
        } else {
            videoId.value = R.raw.man_no
        }
    }
}
