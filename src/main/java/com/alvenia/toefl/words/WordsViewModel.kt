package com.alvenia.toefl.words

import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.words.bean.BWordBean
import com.alvenia.toefl.words.bean.WordRecordBean
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import kotlinx.coroutines.launch

/** The word being answered in the quick-brush options: their sounds, and the answer's record. */
class WordsViewModel : BaseViewModel() {
    var current: BWordBean? = null

    fun playVoice(songs: List<SongInfo>) {
        StarrySky.with().playMusic(songs, 0)
    }

    /** type "1" for a right pick, "-1" for a wrong one. */
    fun saveRecord(type: String) {
        val word = current ?: return
        viewModelScope.launch { runCatching { mService.saveRecord(WordRecordBean("${word.wordId}", type, "1", word.bookId)) } }
    }
}
