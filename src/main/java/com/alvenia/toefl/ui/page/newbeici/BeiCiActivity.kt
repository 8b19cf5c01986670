package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class BeiCiActivity : BaseComposeActivity() {
    var bookId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry "bookId"; without it the !! throws here.
        bookId = intent.getStringExtra("bookId")!!
        setContent {
            BeiCiScreen(bookId)
        }
    }

}
