/*
 * Draws one meaning of the word details list. For the meaning at the given position, it collects
 * the word's example sentences that have the same word type id. It then passes them, with the
 * shared playing state, to ShiYi.
 */
package com.alvenia.toefl.ui.page.newbeici;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.alvenia.toefl.bean.beici.BeiCiBean;
import com.alvenia.toefl.words.bean.WordBasicsInfo;
import com.alvenia.toefl.words.bean.WordPhraseSentences;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Content of one meaning in the word details list, together with the sentences of the same word type.
 */
final class WordDetailsItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List<WordBasicsInfo> items;
    private final BeiCiBean currentWord;
    private final MutableState<String> currentlyPlayingString;

    WordDetailsItemContent(List<WordBasicsInfo> items, BeiCiBean currentWord,
            MutableState<String> currentlyPlayingString) {
        this.items = items;
        this.currentWord = currentWord;
        this.currentlyPlayingString = currentlyPlayingString;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        WordBasicsInfo word = items.get(index);
        // The sentences are filtered again on each call and keep their list order. A meaning with
        // no matching type id gets an empty list, so ShiYi shows only its header and senses.
        List<WordPhraseSentences> sentenceList = new ArrayList<>();
        for (WordPhraseSentences sentence : currentWord.getWordPhraseSentencesList()) {
            if (sentence.getWordTypeId() == word.getWordTypeId()) {
                sentenceList.add(sentence);
            }
        }
        // The last argument is the stability flag set the compiled composable expects.
        BeiCiActivityKt.ShiYi(word, sentenceList, currentlyPlayingString, composer, WordBasicsInfo.$stable | 0x40);
        return Unit.INSTANCE;
    }
}
