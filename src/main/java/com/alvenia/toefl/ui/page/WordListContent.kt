/*
 * Builds a lazy-list body from a State of BeiCiBean lists. It reads the list once per invocation
 * and emits one WordPreViewItem per bean. Every row gets the same title and the shared
 * currentlyPlayingString, so a row animates only while that value equals its audio.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alvenia.toefl.bean.beici.BeiCiBean

internal class WordListContent(
    private val wordList: State<List<BeiCiBean>>,
    private val title: String,
    private val currentlyPlayingString: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = wordList.value
        scope.items(list) { item ->
            WordPreViewItem(item, Modifier, title, currentlyPlayingString)
        }
    }
}
