/*
 * Records a page's typed answer: the word list is joined with no separator, so ["ab","cd"] becomes
 * "abcd", and it replaces the entry at index page, which must already exist.
 */
package com.alvenia.toefl.ui.page

import android.util.Log

import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem

class ListeningStep2FilledWordsHandler(val pageFilledWords:MutableList<ListeningAnswerItem>, val page: Int, val wrapper: SubQuestion) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        Log.d("onFilledWordsChanged", "XlxListeningAnswerScreen:${it}")
        pageFilledWords[page] = ListeningAnswerItem(it.joinToString(""), wrapper.questionId)
    }
}
