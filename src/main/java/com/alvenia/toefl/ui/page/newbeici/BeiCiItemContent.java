package com.alvenia.toefl.ui.page.newbeici;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.alvenia.toefl.bean.beici.Word;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Content of one row in the word list: shows the word and records which one was tapped.
 */
final class BeiCiItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List<Word> items;
    private final MutableState<Integer> selectedIndex;
    private final MutableState<Boolean> isCorrect;

    BeiCiItemContent(List<Word> items, MutableState<Integer> selectedIndex, MutableState<Boolean> isCorrect) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.isCorrect = isCorrect;
    }

    /**
     * Reading selectedIndex during composition makes each row recompose when a tap changes it, so
     * the highlight follows the selection.
     */
    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        // The index is the row position in the lazy list, used directly as the position in items.
        Word word = items.get(index);
        // The last argument is the stability flag set the compiled composable expects.
        BeiCiActivityKt.WordItem(word, selectedIndex.getValue(), new BeiCiWordClick(word, selectedIndex, isCorrect),
                composer, Word.$stable);
        return Unit.INSTANCE;
    }
}
