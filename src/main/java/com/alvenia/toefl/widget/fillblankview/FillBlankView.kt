/*
 * Splits the text on runs of underscores, writes the pieces back into one TextView with each gap
 * replaced by a numbered marker, and adds one inflated EditText per gap below it. setFillText can
 * be called again; it removes the previous inputs first. Focus loss in an input is reported to the
 * listener with the blank's zero-based index and its trimmed text.
 */
package com.alvenia.toefl.widget.fillblankview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R

/**
 * A text with blanks to fill: each run of two or more underscores in the text is a blank, shown
 * numbered in the text, with one input per blank below it.
 */
class FillBlankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    interface OnBlankFocusChangeListener {
        /**
         * index counts from 0, while the hints and markers count from 1.
         */
        fun onLoseFocus(index: Int, spanText: String)
    }

    private val textView = TextView(context)
    private val blanks = ArrayList<EditText>()
    private var focusListener: OnBlankFocusChangeListener? = null

    /** The inputs' texts, in blank order. */
    val userAnswers: List<String> get() = blanks.map { it.text.toString().trim() }

    init {
        orientation = VERTICAL
        addView(textView)
        val a = context.obtainStyledAttributes(attrs, R.styleable.FillBlankView)
        setFillText(a.getString(R.styleable.FillBlankView_fill_text))
        a.recycle()
    }

    fun setFillText(text: String?) {
        blanks.forEach { removeView(it) }
        blanks.clear()
        // "I __ go ___ now" gives three parts and reads "I (1)____ go (2)____ now" with two
        // inputs; text with no blanks gives one part and no inputs.
        val parts = (text ?: "").split(Regex("_{2,}"))
        textView.text = parts.mapIndexed { i, part -> if (i == 0) part else "(${i})____$part" }.joinToString("")
        for (i in 1 until parts.size) {
            val edit = LayoutInflater.from(context).inflate(R.layout.fillblank_edittext, this, false) as EditText
            edit.hint = "($i)"
            // i is captured per input, so each listener reports its own blank.
            edit.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) focusListener?.onLoseFocus(i - 1, (v as EditText).text.toString().trim())
            }
            blanks.add(edit)
            addView(edit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setOnBlankFocusChangeListener(listener: OnBlankFocusChangeListener) {
        focusListener = listener
    }

    fun clearFocusFillBlankEditText() {
        blanks.forEach { it.clearFocus() }
    }
}
