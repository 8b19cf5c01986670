/*
 * Stores the user's answers for one page index; page must already exist in the list, since set
 * throws otherwise.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvenia.toefl.bean.xlx.CorrectAnswer

suspend fun saveUserAnswers(
    allUserAnswers: SnapshotStateList<List<CorrectAnswer>>,
    page: Int,
    userAnswers: SnapshotStateList<CorrectAnswer>
) {
    allUserAnswers.set(page, userAnswers)
}
