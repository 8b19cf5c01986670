/*
 * Fills the word details list: a spacer item at the top, then one item per entry of the word's
 * basics info list, each drawn by WordDetailsItemContent.
 */
package com.alvenia.toefl.ui.page.newbeici;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.alvenia.toefl.bean.beici.BeiCiBean;
import com.alvenia.toefl.words.bean.WordBasicsInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Builds the word details list: a header item followed by one item per meaning.
 */
final class WordDetailsLazyList implements Function1<LazyListScope, Unit> {
    private final BeiCiBean currentWord;
    private final MutableState<String> currentlyPlayingString;

    WordDetailsLazyList(BeiCiBean currentWord, MutableState<String> currentlyPlayingString) {
        this.currentWord = currentWord;
        this.currentlyPlayingString = currentlyPlayingString;
    }

    @Override
    public Unit invoke(LazyListScope lazyListScope) {
        lazyListScope.item(null, null,
                BeiCiActivityContent.INSTANCE.getListTopSpacer$app());
        List<WordBasicsInfo> items = currentWord.getWordBasicsInfoList();
        // The null key leaves items identified by position, and every content type comes out null
        // through WordDetailsNoContentType. The count is read from the list when the scope is
        // built, and the same list goes to the content, so each index exists.
        lazyListScope.items(items.size(), null,
                new WordDetailsItemContentType(WordDetailsNoContentType.INSTANCE, items),
                (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true,
                        new WordDetailsItemContent(items, currentWord, currentlyPlayingString)));
        return Unit.INSTANCE;
    }
}
