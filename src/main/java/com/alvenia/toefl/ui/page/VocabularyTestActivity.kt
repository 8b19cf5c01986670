/*
 * Hosts the vocabulary test Compose screen, handing it a view model that viewModels() scopes to
 * this activity, so the same instance is reused across configuration changes while the activity
 * lives.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.view.VocabularyTestScreen
import com.alvenia.toefl.ui.viewmodel.VocabularyTestViewModel

class VocabularyTestActivity : BaseComposeActivity() {
    private val viewModel: VocabularyTestViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VocabularyTestScreen(viewModel)
        }
    }
}
