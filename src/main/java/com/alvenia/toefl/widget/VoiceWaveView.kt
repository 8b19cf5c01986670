package com.alvenia.toefl.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alvenia.toefl.R

/**
 * A voice wave: a row of vertical bars (lineColor, lineWidth, lineSpace) that rise and fall while
 * started, redrawn every duration ms, and lie flat when stopped.
 */
class VoiceWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineWidth: Float
    private var lineSpace: Float
    private var duration: Long
    private var running = false
    private var frame = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VoiceWaveView)
        paint.color = a.getColor(R.styleable.VoiceWaveView_lineColor, Color.parseColor("#00CCCF"))
        lineWidth = a.getDimension(R.styleable.VoiceWaveView_lineWidth, 2 * resources.displayMetrics.density)
        lineSpace = a.getDimension(R.styleable.VoiceWaveView_lineSpace, 2 * resources.displayMetrics.density)
        duration = a.getInt(R.styleable.VoiceWaveView_duration, 150).toLong()
        a.recycle()
    }

    /** Resets the wave to its flat, stopped state. */
    fun initMyVoiceWaveView() {
        running = false
        frame = 0
        invalidate()
    }

    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun start() {
        if (running) return
        running = true
        invalidate()
    }

    fun stop() {
        running = false
        frame = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val step = lineWidth + lineSpace
        val count = (width / step).toInt()
        val mid = height / 2f
        for (i in 0 until count) {
            // Heights follow a moving sine so the bars ripple while started.
            val level = if (running) 0.2f + 0.8f * Math.abs(Math.sin((i + frame) * 0.6)).toFloat() else 0.2f
            val half = mid * level
            val x = i * step
            canvas.drawRect(x, mid - half, x + lineWidth, mid + half, paint)
        }
        if (running) {
            frame++
            postInvalidateDelayed(duration)
        }
    }
}
