package com.alvenia.toefl.widget

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose callbacks do nothing, for callers that override only the one they need. */
open class DefaultTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
