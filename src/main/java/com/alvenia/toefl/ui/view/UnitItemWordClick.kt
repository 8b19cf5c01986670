/*
 * Adapts a Boolean callback to a word click: the flag is dropped and only the word id is passed
 * on.
 */
package com.alvenia.toefl.ui.view

internal class UnitItemWordClick(
    private val onWordClick: ((String) -> Unit),
    private val word: Word
) : ((Boolean) -> Unit) {
    override fun invoke(selected: Boolean) {
        onWordClick(
            word.id
        )
    }
}
