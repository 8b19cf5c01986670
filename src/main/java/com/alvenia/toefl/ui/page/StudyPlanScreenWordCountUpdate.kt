/*
 * Wraps the requested daily word count in a WordUpateBean, sends it through the view model's
 * updateConfig flow, and gives each emitted status to StudyPlanScreenWordCountCollector.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.State
import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel

// Sends the new daily word count and reports the result through the collector
suspend fun updateWordCountConfig(
    viewModel: StudyPlanViewModel,
    wordSizeStr: String,
    studyPlanBean: State<StudyPlanBean>
) {
    viewModel.updateConfig(
        WordUpateBean().apply {
            // The count is sent as the raw string; only the collector parses it to Int.
            this.wordCount = wordSizeStr
        }
    ).collect(
        StudyPlanScreenWordCountCollector(
            viewModel = viewModel,
            wordSizeStr = wordSizeStr,
            studyPlanBean = studyPlanBean
        )
    )
}
