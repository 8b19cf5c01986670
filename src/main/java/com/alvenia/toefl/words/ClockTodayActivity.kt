/*
 * Loads today's study summary and the server's list of clocked-in days, turning each day string
 * into a marked calendar entry. Selecting a day fetches that day's summary into the detail view.
 * The clock-in button calls the server and, on code 200, runs initData again so today's summary
 * and the marks refresh. Every request is wrapped in runCatching, so a failure leaves the screen
 * as it was.
 */
package com.alvenia.toefl.words

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.calendarView.Calendar
import com.alvenia.toefl.calendarView.CalendarView
import com.alvenia.toefl.databinding.ActivityClockTodayBinding
import com.alvenia.toefl.ui.page.newbeici.FuXiActivity
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import kotlinx.coroutines.launch

/**
 * The clock-in calendar: the days clocked in are marked, a tapped day shows its study, and today
 * can be clocked in.
 */
class ClockTodayActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityClockTodayBinding.inflate(layoutInflater) }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.cTodybar.toolbar.initCustomBar { onBackPressed() }.initCenterTitle("打卡")
        viewBinding.tvClockIn.text = "打卡"
    }

    override fun initData() {
        // Formatted as yyyy-MM-dd, the same form showDay builds from a selected calendar day.
        showDay(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(java.util.Date()))
        lifecycleScope.launch {
            // A failed call or null data leaves the current marks in place.
            val days = runCatching { mService.clockList().data }.getOrNull() ?: return@launch
            // "2025-03-07" marks the day whose key is 20250307.
            viewBinding.calendarView.setSchemeDate(days.associate { day ->
                day.replace("-", "") to Calendar().apply {
                    // Fixed offsets read a yyyy-MM-dd string: characters 0–3 are the year, 5–6 the
                    // month and 8–9 the day.
                    year = day.substring(0, 4).toInt(); month = day.substring(5, 7).toInt(); this.day = day.substring(8, 10).toInt()
                    scheme = "已打卡"
                }
            })
        }
    }

    private fun showDay(date: String) {
        lifecycleScope.launch {
            // Each call starts its own request; the detail view changes only if the request
            // succeeds and returns data.
            runCatching { mService.clockInfo(date).data }.getOrNull()?.let { viewBinding.learView.setData(it) }
        }
    }

    override fun initLister() {
        viewBinding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // Month and day are zero-padded, so month 3 becomes 03, matching the server's day
                // strings.
                calendar?.let { showDay(String.format("%d-%02d-%02d", it.year, it.month, it.day)) }
            }
        })
        viewBinding.ivPreM.setOnClickListener { viewBinding.calendarView.scrollToPre() }
        viewBinding.ivNextM.setOnClickListener { viewBinding.calendarView.scrollToNext() }
        viewBinding.tvClockIn.setOnClickListener {
            lifecycleScope.launch {
                val result = runCatching { mService.clockIn() }.getOrNull()
                // Shows the server's message on a non-200 code, and the fixed failure text when
                // the call fails or carries no message.
                showToast(if (result?.code == 200) "打卡成功" else result?.msg ?: "打卡失败")
                if (result?.code == 200) initData()
            }
        }
        viewBinding.llToReview.setOnClickListener { startActivity(Intent(this, FuXiActivity::class.java)) }
    }
}
