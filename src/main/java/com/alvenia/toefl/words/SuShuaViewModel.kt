package com.alvenia.toefl.words

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.words.bean.BWordBean
import kotlinx.coroutines.launch

/** The quick-brush round: its words, and the position of the one shown. */
class SuShuaViewModel : BaseViewModel() {
    val words = MutableLiveData<ArrayList<BWordBean>>()
    val index = MutableLiveData(0)
    private var submitting = false

    fun load(type: String, size: Int) = launch({ mService.suShuaList(type, size) }, words)

    /** Submits the word shown as brushed and moves on; past the last word index equals the size. */
    fun next() {
        if (submitting) return
        val word = words.value?.getOrNull(index.value ?: 0) ?: return
        submitting = true
        viewModelScope.launch {
            try {
                runCatching { mService.suShuaXiaYiTi(createJsonRequestBody("wordId" to word.wordId)) }
                index.value = (index.value ?: 0) + 1
            } finally {
                submitting = false
            }
        }
    }
}
