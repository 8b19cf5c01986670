package com.alvenia.toefl.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.ListenTextView

/**
 * One sentence of the read-aloud list: the sentence and its translation; for the current
 * sentence also the controls (play the original, record, play one's own recording) and the
 * scores of the last reading.
 */
class FollowReadItem(context: Context) : LinearLayout(context) {
    /** The three part scores of a reading. */
    class ScoreView(context: Context) : LinearLayout(context) {
        private val fluency = TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        private val standard = TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        private val accuracy = TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }

        init {
            reset()
        }

        fun setFluencyScore(score: Int) {
            fluency.text = "流利度 $score"
        }

        fun setStandardScore(score: Int) {
            standard.text = "标准度 $score"
        }

        fun setAccuracyScore(score: Int) {
            accuracy.text = "准确度 $score"
        }

        fun reset() {
            fluency.text = "流利度 -"
            standard.text = "标准度 -"
            accuracy.text = "准确度 -"
        }
    }

    private val dp = resources.displayMetrics.density
    private fun icon(res: Int) = ImageView(context).apply { setImageResource(res) }

    val enText = ListenTextView(context).apply { textSize = 16f }
    val cnText = TextView(context).apply {
        textSize = 14f
        setTextColor(context.getColor(R.color.text_gray))
    }
    val scoreText = TextView(context).apply {
        textSize = 20f
        setTextColor(context.getColor(R.color.c_00cccf))
    }
    val scoreView = ScoreView(context)
    val imageOriginal = icon(R.mipmap.icon_gendu_play)
    val playState = icon(R.mipmap.ic_gengduheitou)
    val record = icon(R.mipmap.icon_gendu_recording)
    val startText = TextView(context).apply {
        text = context.getString(R.string.start_evaluation)
        gravity = Gravity.CENTER
    }
    /** The words under the two play icons, which are only placeholders; the second shows while its icon does. */
    private val originalWord = TextView(context).apply { text = "原音" }
    private val mineWord = TextView(context).apply { text = "我的录音"; visibility = View.GONE }
    val imageMine = object : ImageView(context) {
        override fun setVisibility(visibility: Int) {
            super.setVisibility(visibility)
            mineWord.visibility = visibility
        }
    }.apply { setImageResource(R.mipmap.icon_gendu_stop_gray); visibility = View.GONE }
    private fun column(icon: View, word: View, size: Int) = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(icon, LayoutParams(size, size))
        addView(word)
    }
    private val controls = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        val size = (40 * dp).toInt()
        addView(column(imageOriginal, originalWord, size))
        addView(playState, LayoutParams(size / 2, size / 2))
        addView(column(record, startText, size), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(column(imageMine, mineWord, size))
        addView(scoreText)
    }

    init {
        orientation = VERTICAL
        val pad = (16 * dp).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(enText)
        addView(cnText)
        addView(scoreView)
        addView(controls)
    }

    /** true: the sentence alone (rows other than the current one); false: with controls and scores. */
    fun onlyShowText(onlyText: Boolean) {
        val visibility = if (onlyText) View.GONE else View.VISIBLE
        scoreView.visibility = visibility
        controls.visibility = visibility
    }

    /** While recording, the original and one's own recording can't be played. */
    fun isRecording(recording: Boolean) {
        imageOriginal.isEnabled = !recording
        imageMine.isEnabled = !recording
    }
}
