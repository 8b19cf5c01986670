/*
 * Drives the test-centre screen from two ViewModel streams. A list of year-month-day strings
 * becomes scheme marks on the calendar. A list of centres refills the adapter's list and replaces
 * the progress bar with the list. initData requests both loads, initLister observes their results
 * and wires the buttons, and the month picker moves the calendar and the month label together.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.ExaminationBean
import com.alvenia.toefl.calendarView.Calendar
import com.alvenia.toefl.calendarView.CalendarView
import com.alvenia.toefl.databinding.FragmentExaminationLocationQueryBinding
import com.alvenia.toefl.ui.page.AllStudyDataActivity
import com.alvenia.toefl.ui.page.ExamPlacesDetailActivity
import com.alvenia.toefl.ui.viewmodel.ExaminationLocationQueryViewModel
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.getDp
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.TimePickerPopup
import java.util.Date

/**
 * The test-centre tab of ExamPrepKitActivity: the exam dates marked on the calendar, a month
 * picker, and the test centres, each opening its details.
 */
class ExaminationLocationQueryFragment : BaseVmFragment<ExaminationLocationQueryViewModel>(), TimePickerListener {
    /**
     * Inflated once and returned from onCreateView, so every later binding access works on that
     * same view tree.
     */
    private val binding by lazy { FragmentExaminationLocationQueryBinding.inflate(layoutInflater) }
    /**
     * Passed to the adapter at construction and refilled in place by the observer; row clicks
     * index into it directly.
     */
    private val mPlaceDatas = ArrayList<ExaminationBean>()
    /**
     * The default logo serves both as the placeholder while loading and as the image when a load
     * fails.
     */
    internal val logoRequestOptions by lazy {
        RequestOptions().placeholder(R.drawable.school_defult_logo).error(R.drawable.school_defult_logo)
    }
    private val mAdapter by lazy { ExaminationAdapter(this, R.layout.item_test_position, mPlaceDatas) }
    /**
     * Year-month picker spanning the current year through three years ahead, e.g. year Y gives Y
     * to Y+3. The fragment is its listener, so picks arrive in onTimeConfirm.
     */
    private val mTimePickerPopup by lazy {
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        TimePickerPopup(requireContext()).setMode(TimePickerPopup.Mode.YM).setYearRange(year, year + 3).setTimePickerListener(this)
    }

    override fun layoutId() = R.layout.fragment_examination_location_query

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun initView(rootView: View) {
        binding.calendarView.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            // Days whose isCurrentMonth is false are reported as intercepted; the
            // intercepted-click callback does nothing.
            override fun onCalendarIntercept(calendar: Calendar) = !calendar.isCurrentMonth
            override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {}
        })
        // Starts the label at the calendar's current year and month, e.g. year Y and month 5 give
        // Y年5月.
        binding.date.text = "${binding.calendarView.curYear}年${binding.calendarView.curMonth}月"
        binding.rvPlace.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = getDp(16)
            }
        })
        binding.rvPlace.adapter = mAdapter.apply {
            // The position indexes mPlaceDatas, the list the adapter shows, and the whole bean
            // goes to the detail screen as an extra.
            setOnItemClickListener { _, _, position ->
                startActivity(Intent(requireContext(), ExamPlacesDetailActivity::class.java).putExtra("examinationBean", mPlaceDatas[position]))
            }
        }
    }

    override fun initData() {
        mViewModel.loadExamination("", "")
        mViewModel.getExaminationCalendar()
    }

    override fun initLister() {
        binding.llAllDesigndata.click { startActivity(Intent(requireContext(), AllStudyDataActivity::class.java)) }
        binding.llDesigndataGet.click { startActivity(Intent(requireContext(), AllStudyDataActivity::class.java)) }
        // Opens the detail screen without an examinationBean extra.
        binding.tvMore.click { startActivity(Intent(requireContext(), ExamPlacesDetailActivity::class.java)) }
        // Shows the single lazily built picker each time; the result comes back through
        // onTimeConfirm.
        binding.llSelDate.click { XPopup.Builder(requireContext()).borderRadius(30f).asCustom(mTimePickerPopup).show() }
        // Each "year-month-day" of the exam calendar is marked "考".
        mViewModel.calendarList.observe(this) { dates ->
            binding.calendarView.setSchemeDate(dates.map { s ->
                val (y, m, d) = s.split("-").map { it.toInt() }
                Calendar().apply {
                    year = y
                    month = m
                    day = d
                    schemeColor = 0xFF40db25.toInt()
                    scheme = "考"
                }
            }.associateBy { it.toString() })
        }
        mViewModel.mExaminationBeanData.observe(this) {
            // Clears and refills the shared list in place, then shows the list and hides the
            // progress bar.
            mPlaceDatas.clear()
            mPlaceDatas.addAll(it)
            mAdapter.notifyDataSetChanged()
            binding.rvPlace.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
        (activity as? BaseActivity)?.checkVersion({
            binding.tvExminfo.visibility = View.VISIBLE
            binding.tvExminfo.click { WXUtil(requireContext()).jump2WX() }
        }, {
            binding.tvExminfo.visibility = View.GONE
        })
    }

    override fun onTimeConfirm(date: Date?, view: View?) {
        // Dismissed first, so the popup closes even when the date is null.
        mTimePickerPopup.dismiss()
        date ?: return
        val picked = java.util.Calendar.getInstance().apply { time = date }
        // Moves the selected day to the 1st of the picked month before scrolling. MONTH is
        // 0-based, so adding 1 gives the calendar's 1-based month, e.g. MONTH 0 becomes 1.
        binding.calendarView.selectedCalendar.year = picked.get(java.util.Calendar.YEAR)
        binding.calendarView.selectedCalendar.month = picked.get(java.util.Calendar.MONTH) + 1
        binding.calendarView.selectedCalendar.day = 1
        binding.calendarView.scrollToSelectCalendar()
        // The label is built from the same picked values, so it always matches the month scrolled
        // to.
        binding.date.text = "${picked.get(java.util.Calendar.YEAR)}年${picked.get(java.util.Calendar.MONTH) + 1}月"
    }

    override fun onCancel() {}

    override fun onTimeChanged(date: Date?) {}
}
