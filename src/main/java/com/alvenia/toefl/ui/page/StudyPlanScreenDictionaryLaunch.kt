/*
 * Opens DictionarySelActivity for a result, passing the current plan's book as selBookId plus a
 * fromMainPage flag, and routes the reply to the caller's launcher.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.words.DictionarySelActivity

class StudyPlanScreenDictionaryLaunch(
    private val context: Context,
    private val dictionarySelLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val studyPlanBean: State<StudyPlanBean>
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, DictionarySelActivity::class.java)
        // The State is read when the action runs, not when it is built, so the latest selected
        // book is sent.
        intent.putExtra("selBookId", studyPlanBean.value.bookId)
        intent.putExtra("fromMainPage", true)
        dictionarySelLauncher.launch(intent)
    }
}
