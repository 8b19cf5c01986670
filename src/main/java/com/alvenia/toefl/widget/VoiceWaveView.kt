/*
 * Drives a repeating phase from 0 to 2π once a second and redraws on each step; onDraw turns the
 * phase into a sine-shaped height per bar, so the bars ripple while the animator runs and lie flat
 * at a fifth of the height otherwise. The bar count is set after layout through
 * initMyVoiceWaveView, and the animator is cancelled on stop and on detach.
 */
package com.alvenia.toefl.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

/** A row of vertical bars that rise and fall while audio plays (start) and lie flat when stopped. */
class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var phase = 0f
    /**
     * Used until initMyVoiceWaveView has run.
     */
    private var bars = 12
    private val animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    /** Sets the bar count from the width: one bar every 6 dp. */
    fun initMyVoiceWaveView() {
        // Posted so the width is read after layout; 300 px at density 2 gives 300 / 12 = 25 bars,
        // and a zero width still gives one.
        post { bars = (width / (6 * resources.displayMetrics.density)).toInt().coerceAtLeast(1) }
    }

    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun start() {
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        animator.cancel()
        phase = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val step = width / bars.toFloat()
        // Each bar is half as wide as its slot and centred in it at step * (i + 0.5).
        paint.strokeWidth = step / 2
        for (i in 0 until bars) {
            // Neighbouring bars are 0.6 rad apart in phase, and abs keeps the level between 0.2
            // and 1.
            val level = if (animator.isRunning) 0.2f + 0.8f * abs(sin(phase + i * 0.6f)) else 0.2f
            val h = height * level
            val x = step * (i + 0.5f)
            canvas.drawLine(x, (height - h) / 2, x, (height + h) / 2, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
