package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class FuXiActivity : BaseComposeActivity() {

    var bookId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty id, so bookId is never null.
        bookId = intent.getStringExtra("bookId") ?: ""
        setContent {
            FuXiScreen(bookId = bookId)
        }
    }

}
