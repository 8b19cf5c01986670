/*
 * Hosts the vocabulary test answer Compose screen and hands it a view model scoped to this
 * activity by viewModels(), so the screen's state outlives configuration changes until the
 * activity finishes.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.view.VocabularyTestAnswerScreen
import com.alvenia.toefl.ui.viewmodel.VocabularyTestAnswerViewModel

class VocabularyTestAnswerActivity : BaseComposeActivity() {
    private val viewModel: VocabularyTestAnswerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VocabularyTestAnswerScreen(viewModel)
        }
    }
}
