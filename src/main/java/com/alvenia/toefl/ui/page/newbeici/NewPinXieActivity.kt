package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.SuShuaViewModel
import com.alvenia.toefl.words.bean.BWordBean
import com.lzx.starrysky.StarrySky

class NewPinXieActivity : BaseComposeActivity() {
    var currentIndex = 0
    lateinit var list: ArrayList<BWordBean>
    var typeFlag = "1"
    val viewModel: SuShuaViewModel by viewModels()
    var currentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to empty strings and false, so the screen never receives null.
        val size = intent.getStringExtra("size") ?: ""
        val bookId = intent.getStringExtra("bookId") ?: ""
        val isJ = intent.getBooleanExtra("isJ", false)
        val wordIds = intent.getStringExtra("wordIds") ?: ""
        val sortType = intent.getStringExtra("sortType") ?: ""
        // A blank string would split into one empty id, so blank input becomes an empty list;
        // "12,34" gives ["12", "34"].
        val wordIdsList: List<String> = if (wordIds.isBlank()) emptyList() else wordIds.split(",")
        setContent {
            PinXieScreen(bookId, size, isJ, wordIdsList, sortType)
        }
    }

    fun playSound() {
        StarrySky
            .with()
            .setRepeatMode(100, false)
        StarrySky
            .with()
            .playMusicByUrl(currentUrl)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown on every resume, including a return from the background.
        KeyboardUtils.showSoftInput()
    }
}
