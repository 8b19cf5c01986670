/*
 * Click handler for one meaning: it stores the meaning's wordId as the selection and records
 * whether it is the right one, meaning isCorrect equals 1.
 */
package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.beici.Word

internal class BeiCiWordClick(
    private val word: Word,
    private val selectedIndex: MutableState<Int>,
    private val isCorrect: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        selectedIndex.value = word.wordId;
        isCorrect.value = word.isCorrect == 1
    }
}
