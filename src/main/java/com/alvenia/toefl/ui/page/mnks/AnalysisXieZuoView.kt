/*
 * Builds a white vertical LinearLayout whose children are added in property order: type label,
 * "题目" heading, question text, the inflated audio bar, "我的作答" heading, essay text, then an empty
 * vertical answerLayout. Callers fill the public text views and add analysis sections to
 * answerLayout. hideTiLi toggles only the audio bar.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.setColor

/**
 * A writing question's analysis page: type label, question, the lecture's audio bar (yinPin),
 * the user's essay and the analysis sections added to answerLayout.
 */
class AnalysisXieZuoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * label adds the bold heading to this layout as it creates it, so each call also fixes where
     * that heading sits among the children.
     */
    private fun label(text: String) = TextView(context).apply {
        this.text = text
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        addView(this)
    }

    val typeText = TextView(context).apply {
        textSize = 12f
        setColor("#10CB7D")
        setPadding(getDp(16), getDp(10), getDp(16), 0)
        addView(this)
    }
    val title = label("题目")
    val content = TextView(context).apply {
        textSize = 16f
        setPadding(getDp(16), 0, getDp(16), getDp(12))
        addView(this)
    }
    /**
     * Inflating with this as parent but attachToRoot false gives the bar's root LinearLayout
     * params from its layout_ attributes, and the explicit addView places it right after the
     * question text.
     */
    val yinPin: View = LayoutInflater.from(context).inflate(R.layout.yinping_layout, this, false).also { addView(it) }
    val answerTitle = label("我的作答")
    val answer = TextView(context).apply {
        textSize = 16f
        setPadding(getDp(16), 0, getDp(16), getDp(12))
        addView(this)
    }
    /**
     * The qualified this@AnalysisXieZuoView is needed: inside apply, a bare addView would add the
     * container to itself.
     */
    val answerLayout = LinearLayout(context).apply {
        orientation = VERTICAL
        this@AnalysisXieZuoView.addView(this)
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.white))
    }

    /** true hides the lecture's audio bar (only integrated writing has a lecture). */
    fun hideTiLi(hide: Boolean) {
        yinPin.visibility = if (hide) View.GONE else View.VISIBLE
    }
}
