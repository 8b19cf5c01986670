/*
 * Reads the integer "type" extra, which defaults to 0 when absent, and renders GreatScreen with it
 * as the whole Compose content.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.view.GreatScreen

class GreatActivity: BaseComposeActivity() {
    var type:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra("type", 0)
        setContent {
           GreatScreen(type)
        }
    }
}
