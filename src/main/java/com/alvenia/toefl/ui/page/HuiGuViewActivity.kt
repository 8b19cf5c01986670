package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.WListViewModel

/**
 * 回顾新单词
 */
class HuiGuViewActivity  : BaseComposeActivity(){
    var bookId: String = ""
    var type: Int = 0
    val viewModel : WListViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "bookId" extra becomes an empty string, never null.
        bookId = intent.getStringExtra("bookId")?:""
        type = intent.getIntExtra("type", 0)
        // Set before setContent so the screen's first composition already uses this type.
        viewModel.setType(type)
        setContent {
            ListPreViewScreen(bookId,"\uD83C\uDF89恭喜你，完成新学！",viewModel)
        }
    }
}
