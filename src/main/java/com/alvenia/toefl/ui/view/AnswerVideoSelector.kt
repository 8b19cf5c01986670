package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.R

// Shows the speaking clip while the state is 1, the idle clip otherwise
internal class AnswerVideoSelector(private val videoId: MutableState<Int>) : (Int) -> Unit {
    /**
     * Only exactly 1 speaks; 0, 2 or negatives all pick idle.
     */
    override fun invoke(index: Int) {
        if (1 == index) {
            videoId.value = R.raw.man_shuo
        } else {
            videoId.value = R.raw.man_no
        }
    }
}
