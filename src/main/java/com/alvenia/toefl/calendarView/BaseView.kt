/*
 * Lays out Calendar items in rows of seven cells, each a seventh of the measured width and a fixed
 * 46dp high, and paints each cell through the subclass hooks. The owning CalendarView sets host
 * and items. host is lateinit, so drawing or touching before it is set throws. Taps and swipes
 * become calls back on host, which rebuilds items and redraws, so this view keeps no selection of
 * its own.
 */
package com.alvenia.toefl.calendarView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A grid of days, seven to a row, drawn by the subclass's hooks in the order the subclasses expect:
 * selected background, scheme background, then the day's text. A tap selects a day, a sideways
 * swipe turns the month when the calendar allows it.
 */
abstract class BaseView(context: Context) : View(context) {
    @JvmField protected var mItemWidth = 0
    @JvmField protected var mItemHeight = CalendarUtil.dipToPx(context, 46f)
    @JvmField protected var mTextBaseLine = 0f
    @JvmField protected val mCurMonthTextPaint = textPaint(0xFF333333.toInt())
    @JvmField protected val mOtherMonthTextPaint = textPaint(0xFFCCCDD6.toInt())
    @JvmField protected val newDayTextPaint = textPaint(0xFF8F919F.toInt())
    @JvmField protected val mCurDayTextPaint = textPaint(0xFF00B3FD.toInt())
    @JvmField protected val mSchemeTextPaint = textPaint(0xFFFFFFFF.toInt())
    @JvmField protected val mSelectTextPaint = textPaint(0xFFFFFFFF.toInt())
    @JvmField protected val mSchemePaint = fillPaint(0xFFE6F7FF.toInt())
    @JvmField protected val mSelectedPaint = fillPaint(0xFF00B3FD.toInt())

    internal lateinit var host: CalendarView
    internal var items: List<Calendar> = emptyList()
    private var downX = 0f

    private fun textPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textAlign = Paint.Align.CENTER
        textSize = CalendarUtil.dipToPx(context, 14f).toFloat()
    }

    private fun fillPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    protected open fun onPreviewHook() {}
    /**
     * Returning true lets onDraw go on to paint the scheme background for a selected marked day;
     * returning false leaves only the selection.
     */
    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean
    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int)
    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean)

    /** True when the app's intercept listener blocks this day. */
    protected fun onCalendarIntercept(calendar: Calendar) = host.interceptListener?.onCalendarIntercept(calendar) == true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division: a width of 1080px gives 154px cells and leaves 2px unused at the
        // right.
        mItemWidth = width / 7
        val metrics = mCurMonthTextPaint.fontMetrics
        // Centres the text in the row. Ascent is negative, so a 138px row with ascent -40 and
        // descent 10 gives a baseline of 69 + 15 = 84.
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2
        // Rows round up: 35 items give 5 rows and 36 give 6, while an empty list gives zero
        // height.
        setMeasuredDimension(width, mItemHeight * ((items.size + 6) / 7))
    }

    override fun onDraw(canvas: Canvas) {
        onPreviewHook()
        items.forEachIndexed { i, calendar ->
            if (host.onlyCurrent && !calendar.isCurrentMonth) return@forEachIndexed
            val x = i % 7 * mItemWidth
            val y = i / 7 * mItemHeight
            val isSelected = calendar == host.selectedCalendar
            val hasScheme = calendar.hasScheme()
            if (hasScheme) {
                if (!isSelected || onDrawSelected(canvas, calendar, x, y, true)) {
                    // The default colour is saved and restored so one day's own schemeColor does
                    // not carry over to later marked days; a schemeColor of 0 keeps the default.
                    val schemeColor = mSchemePaint.color
                    if (calendar.schemeColor != 0) mSchemePaint.color = calendar.schemeColor
                    onDrawScheme(canvas, calendar, x, y)
                    mSchemePaint.color = schemeColor
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false)
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                // A release more than one cell width from the press turns the month, and a
                // leftward swipe goes to the next one. When scrolling is off, the same gesture
                // falls through to the tap branch.
                if (abs(dx) > mItemWidth && host.monthScrollable) {
                    if (dx < 0) host.scrollToNext() else host.scrollToPre()
                } else if (mItemWidth > 0) {
                    // The index is row times seven plus column. For example, y 300 and x 500 with
                    // 138px by 154px cells give 2 * 7 + 3 = 17. An index past the end of the list
                    // finds nothing.
                    val index = event.y.toInt() / mItemHeight * 7 + event.x.toInt() / mItemWidth
                    items.getOrNull(index)?.takeIf { !host.onlyCurrent || it.isCurrentMonth }?.let { host.onDayClick(it) }
                }
            }
        }
        // Claiming every event, ACTION_DOWN included, is what makes the framework deliver the
        // matching ACTION_UP here.
        return true
    }
}
