/*
 * Starts WordsListNewActivity for the current plan's book without waiting for a result.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.words.WordsListNewActivity

class StudyPlanScreenWordsListOpen(
    private val context: Context,
    private val studyPlanBean: State<StudyPlanBean>
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, WordsListNewActivity::class.java)
        // bookId is read when the action runs, so it follows the latest plan state.
        intent.putExtra("bookId", studyPlanBean.value.bookId)
        context.startActivity(intent)
    }
}
