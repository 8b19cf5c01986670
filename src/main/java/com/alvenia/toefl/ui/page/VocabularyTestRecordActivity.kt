/*
 * Hosts the vocabulary test record screen: onCreate gets an activity-scoped
 * VocabularyTestRecordViewModel through viewModels() and hands it to the
 * VocabularyTestRecordScreen composable as the whole content.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.view.VocabularyTestRecordScreen
import com.alvenia.toefl.ui.viewmodel.VocabularyTestRecordViewModel

class VocabularyTestRecordActivity : BaseComposeActivity() {

    private val viewModel: VocabularyTestRecordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VocabularyTestRecordScreen(viewModel)
        }
    }
}
