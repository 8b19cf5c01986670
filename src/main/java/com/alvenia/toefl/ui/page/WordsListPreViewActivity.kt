package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.words.WListViewModel

class WordsListPreViewActivity : BaseComposeActivity() {

    val viewModel: WListViewModel by viewModels()
    var bookId: String = ""
    var type = 0
    var showXuFlag: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves bookId as the empty string.
        intent.getStringExtra("bookId")?.let { bookId = it }
        intent.getIntExtra("type", 0).let {
            type = it
        }
        intent.getBooleanExtra("showXuFlag", false).let { showXuFlag = it }
        // The title text depends only on showXuFlag.
        val title = if (showXuFlag) {
            "\ud83c\udf89\u606d\u559c\u4f60\uff0c\u5b8c\u6210\u65b0\u5b66\uff01"
        } else {
            "\u5355\u8bcd\u9884\u89c8"
        }
        // Set before setContent, so the screen and NavigateAndFinish read this type.
        viewModel.type = type
        setContent {
            ListPreViewScreen(bookId, title, showXuFlag, viewModel)
        }

    }

    override fun onStop() {
        super.onStop()
        // Stops AppPlayer playback whenever this screen is no longer visible.
        AppPlayer.instance().stop()
    }
}
