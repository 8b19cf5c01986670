/*
 * Fills the meanings page of the answer pager: a top spacer, then one ShiYi row per
 * WordBasicsInfo, each given only the phrases and sentences whose wordTypeId matches that entry.
 * The word and the shared playing state are captured at construction, and the instance is applied
 * to a LazyListScope as a plain function.
 */
package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.words.bean.WordBasicsInfo

internal class FuXiWordDetailsLazyList(
    private val currentWord: BeiCiBean,
    private val currentlyPlayingString: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyColumn: LazyListScope) {
        // Always added, so a word without meanings still gets the 16dp top gap.
        lazyColumn.item(content = FuXiActivityContent.listTopSpacer)
        // A null or empty list adds no rows after the spacer.
        currentWord.wordBasicsInfoList?.let { wordBasicsInfoList ->
            lazyColumn.items(wordBasicsInfoList) { info: WordBasicsInfo ->
                // Only the phrases/sentences matching this meaning's word type.
                val filteredPhrase =
                    currentWord.wordPhraseSentencesList.filter { it.wordTypeId == info.wordTypeId }
                // filteredPhrase may be empty; a meaning whose wordTypeId matches no phrase entry
                // still gets its row.
                ShiYi(info, filteredPhrase, currentlyPlayingString)
            }
        }
    }
}
