package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class WordInfoActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "wordId" extra, 0 is passed on to WordInfoScreen.
        val wordId = intent.getIntExtra("wordId", 0)

        setContent {
            WordInfoScreen(wordId = wordId)
        }
    }
}
