package com.alvenia.toefl.words

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** A row of the listen-along list: the word and its meaning. */
class SuiShenTingListView(context: Context) : LinearLayout(context) {
    val word = TextView(context).apply { textSize = 16f }
    val wordTranslation = TextView(context).apply { textSize = 12f }

    init {
        orientation = VERTICAL
        setPadding(40, 24, 40, 24)
        addView(word)
        addView(wordTranslation)
    }
}
