/*
 * Opens the Compose BljgScreen and passes it the title and category id from the intent, together
 * with an activity-scoped BljgViewModel; a missing title becomes an empty string and a missing
 * category becomes 0.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.BljgViewModel

class BljgActivity : BaseComposeActivity() {

    private val viewModel: BljgViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleName = intent.getStringExtra("titleName") ?: ""
        val categoryId = intent.getIntExtra(
            "categoryId",
            intent.getIntExtra("categoryId", 0)
        )
        setContent { BljgScreen(titleName, categoryId, viewModel) }
    }
}
