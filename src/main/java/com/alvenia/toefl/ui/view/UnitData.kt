package com.alvenia.toefl.ui.view

/** A unit of a book's word list: its words under the unit's name. */
data class UnitData(val unitId: String, val unitName: String, val words: List<Word>)
