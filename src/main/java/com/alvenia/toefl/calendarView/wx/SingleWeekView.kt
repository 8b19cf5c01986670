/*
 * Fills the BaseView hooks for the week row. Each selected or marked day gets a rounded square
 * centred in its cell, blue for the selected day and pale blue for a marked one. The day number,
 * or "今" for today, is then drawn in a matching colour.
 */
package com.alvenia.toefl.calendarView.wx

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.alvenia.toefl.calendarView.Calendar
import com.alvenia.toefl.calendarView.CalendarUtil
import com.alvenia.toefl.calendarView.WeekView

/** The week row drawn like SingleMonthView: a 32dp rounded square behind selected and marked days, "今" for today. */
class SingleWeekView(context: Context) : WeekView(context) {
    private val side = CalendarUtil.dipToPx(context, 32f).toFloat()
    private val corner = CalendarUtil.dipToPx(context, 10f).toFloat()

    /**
     * Recolours the shared mSelectedPaint on every call, so each square sets its own colour first.
     */
    private fun square(canvas: Canvas, x: Int, y: Int, color: Int) {
        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f
        mSelectedPaint.color = color
        canvas.drawRoundRect(RectF(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2), corner, corner, mSelectedPaint)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        square(canvas, x, y, Color.parseColor("#00B3FD"))
        // Returns false, so a selected marked day shows only the blue square and never the pale
        // one.
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) =
        square(canvas, x, y, Color.parseColor("#E6F7FF"))

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // White on the blue square, blue for marked days and today, black for every other day.
        mCurDayTextPaint.color = when {
            isSelected -> Color.WHITE
            hasScheme || calendar.isCurrentDay -> Color.parseColor("#00B3FD")
            else -> Color.BLACK
        }
        val text = if (calendar.isCurrentDay) "今" else calendar.day.toString()
        canvas.drawText(text, x + mItemWidth / 2f, mTextBaseLine + y, mCurDayTextPaint)
    }
}
