/*
 * Stacks a weekday bar above two containers, one holding the month grid and one holding the
 * selected day's week, and owns all the state they show: the shown month, the selected day, the
 * week start and the marks. Every setter that changes what is drawn ends in update(), which
 * rebuilds both views' item lists from that state and asks them to lay out and redraw. The grid
 * views call back onDayClick, scrollToNext and scrollToPre. These move the state and run update()
 * before any listener hears of the change.
 */
package com.alvenia.toefl.calendarView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alvenia.toefl.calendarView.wx.SingleMonthView
import com.alvenia.toefl.calendarView.wx.SingleWeekView

/**
 * A month calendar: the weekday bar, the month's days (monthViewPager) and the selected day's
 * week (weekViewPager, hidden until the app shows it). Days carry the marks given by
 * setSchemeDate; a tap selects a day unless the intercept listener blocks it.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Read only once, so today and each day's isCurrentDay stay on the construction date for the
     * life of the view.
     */
    private val now = java.util.Calendar.getInstance()
    private val today = day(now)
    val curYear get() = today.year
    val curMonth get() = today.month
    /**
     * Kept as a single object whose fields select() overwrites; the app may also set them itself
     * and then call scrollToSelectCalendar.
     */
    val selectedCalendar = day(now)
    private var shownYear = today.year
    private var shownMonth = today.month
    private var weekStart = java.util.Calendar.SUNDAY
    private var singleMode = false
    private var schemes: Map<String, Calendar> = emptyMap()
    internal var onlyCurrent = false
    internal var monthScrollable = true
    internal var interceptListener: OnCalendarInterceptListener? = null
    private var selectListener: OnCalendarSelectListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private var weekBar = WeekBar(context)
    private lateinit var monthView: BaseView
    private lateinit var weekView: BaseView
    val monthViewPager = FrameLayout(context)
    val weekViewPager = FrameLayout(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        addView(weekBar)
        addView(monthViewPager)
        addView(weekViewPager)
        monthView = attach(SingleMonthView::class.java, monthViewPager)
        weekView = attach(SingleWeekView::class.java, weekViewPager)
        // Runs last because update() reads monthView and weekView, which stay lateinit until
        // attach has run.
        update()
    }

    /**
     * cls needs a public constructor taking a Context and must extend BaseView, otherwise the
     * reflection or the cast in attach throws.
     */
    fun setMonthView(cls: Class<*>) {
        monthView = attach(cls, monthViewPager)
        update()
    }

    fun setWeekView(cls: Class<*>) {
        weekView = attach(cls, weekViewPager)
        update()
    }

    fun setWeekBar(cls: Class<*>) {
        val index = indexOfChild(weekBar)
        removeView(weekBar)
        weekBar = cls.getConstructor(Context::class.java).newInstance(context) as WeekBar
        addView(weekBar, index)
        update()
    }

    private fun attach(cls: Class<*>, pager: FrameLayout): BaseView {
        val view = cls.getConstructor(Context::class.java).newInstance(context) as BaseView
        view.host = this
        pager.removeAllViews()
        pager.addView(view)
        return view
    }

    fun setSchemeDate(map: Map<String, Calendar>) {
        // The map is kept by reference and read only inside update(), so later changes to it show
        // after the next update.
        schemes = map
        update()
    }

    fun setOnlyCurrentMode() {
        onlyCurrent = true
        update()
    }

    fun setWeekStarWithSun() = setWeekStart(java.util.Calendar.SUNDAY)

    fun setWeekStarWithMon() = setWeekStart(java.util.Calendar.MONDAY)

    private fun setWeekStart(start: Int) {
        weekStart = start
        update()
    }

    fun setMonthViewScrollable(scrollable: Boolean) {
        // No redraw is needed, because BaseView reads this flag only when a finger is released.
        monthScrollable = scrollable
    }

    /** Turning the month no longer moves the selection to the new month's first day. */
    fun setSelectSingleMode() {
        singleMode = true
    }

    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener) {
        interceptListener = listener
        update()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        selectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) {
        monthChangeListener = listener
    }

    /**
     * Month 0 is passed on as it stands, and showMonth's Calendar rolls it over, so January 2025
     * goes back to December 2024.
     */
    fun scrollToPre() = showMonth(shownYear, shownMonth - 1)

    fun scrollToNext() = showMonth(shownYear, shownMonth + 1)

    /** Shows the month of selectedCalendar, after the app has changed its fields. */
    fun scrollToSelectCalendar() = showMonth(selectedCalendar.year, selectedCalendar.month)

    private fun showMonth(year: Int, month: Int) {
        val first = java.util.Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }
        val changed = first.get(java.util.Calendar.YEAR) != shownYear || first.get(java.util.Calendar.MONTH) + 1 != shownMonth
        shownYear = first.get(java.util.Calendar.YEAR)
        shownMonth = first.get(java.util.Calendar.MONTH) + 1
        // Swiping from March, with 10 March selected, to April moves the selection to 1 April. In
        // single mode, or when the selection already lies in the new month, the selection stays
        // where it is.
        if (changed && !singleMode && (selectedCalendar.year != shownYear || selectedCalendar.month != shownMonth)) {
            select(day(first))
        }
        update()
        // Called after update() so the listener sees the new month already laid out.
        if (changed) monthChangeListener?.onMonthChange(shownYear, shownMonth)
    }

    internal fun onDayClick(calendar: Calendar) {
        // A blocked day goes to onCalendarInterceptClick instead, and the selection, the redraw
        // and the select listener are all skipped.
        interceptListener?.takeIf { it.onCalendarIntercept(calendar) }?.let {
            it.onCalendarInterceptClick(calendar, true)
            return
        }
        select(calendar)
        update()
        selectListener?.onCalendarSelect(calendar, true)
    }

    /**
     * Copies only the date, so the selected object keeps its identity and its own scheme fields.
     */
    private fun select(calendar: Calendar) {
        selectedCalendar.year = calendar.year
        selectedCalendar.month = calendar.month
        selectedCalendar.day = calendar.day
    }

    /** Rebuilds the shown days with their marks and redraws. */
    private fun update() {
        weekBar.onWeekStartChange(weekStart)
        val first = java.util.Calendar.getInstance().apply {
            clear()
            set(shownYear, shownMonth - 1, 1)
        }
        monthView.items = days(first, first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))
        val selected = java.util.Calendar.getInstance().apply {
            clear()
            set(selectedCalendar.year, selectedCalendar.month - 1, selectedCalendar.day)
        }
        // A run of one day from the selected date always yields seven cells: the row that contains
        // that date.
        weekView.items = days(selected, 1)
        monthView.requestLayout()
        weekView.requestLayout()
        monthView.invalidate()
        weekView.invalidate()
    }

    /** Whole weeks around `count` days from `start`, the days outside that run marked as other-month. */
    private fun days(start: java.util.Calendar, count: Int): List<Calendar> {
        // Counts the cells before start in its first row. 1 March 2025 is a Saturday (7), so lead
        // is 6 with a Sunday start (1) and 5 with a Monday start (2).
        val lead = (start.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7
        // Rounds up to whole weeks, so 6 + 31 = 37 days become 42 cells.
        val total = (lead + count + 6) / 7 * 7
        val cursor = start.clone() as java.util.Calendar
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -lead)
        return List(total) { i ->
            day(cursor).also {
                // The week row marks days by the shown month, while the month grid marks exactly
                // the count days that follow the lead.
                it.isCurrentMonth = if (count == 1) it.month == shownMonth else i >= lead && i < lead + count
                // Only scheme and schemeColor are taken from a matching entry, which is looked up
                // by its yyyyMMdd key.
                schemes[it.toString()]?.let { mark ->
                    it.scheme = mark.scheme
                    it.schemeColor = mark.schemeColor
                }
                cursor.add(java.util.Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    private fun day(source: java.util.Calendar) = Calendar().apply {
        year = source.get(java.util.Calendar.YEAR)
        month = source.get(java.util.Calendar.MONTH) + 1
        day = source.get(java.util.Calendar.DAY_OF_MONTH)
        isCurrentDay = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1 &&
            day == now.get(java.util.Calendar.DAY_OF_MONTH)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendar: Calendar): Boolean
        fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean)
    }

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }
}
