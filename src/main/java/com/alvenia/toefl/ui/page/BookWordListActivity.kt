/*
 * Hosts BookWordListScreen as this activity's Compose content and reads no intent extras.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity

class BookWordListActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { BookWordListScreen() }
    }
}
