package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class StudyPlanActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Base setup runs before the Compose content is set.
        super.onCreate(savedInstanceState)
        setContent {
        }
    }
}
