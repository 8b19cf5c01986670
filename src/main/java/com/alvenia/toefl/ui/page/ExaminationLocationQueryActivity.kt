/*
 * Shows a month calendar with exam days marked, above a list of exam locations supplied by the
 * view model. initData asks the view model for locations and exam dates, and the observers
 * registered in initLister turn each result into calendar marks or list rows. A year-month picker
 * popup moves the calendar to the first day of the chosen month and rewrites the header text.
 * Tapping a row opens the detail screen with that row's bean, and checkVersion's two callbacks
 * decide whether the contact text is shown.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.DesignDataDOBean
import com.alvenia.toefl.bean.ExaminationBean
import com.alvenia.toefl.calendarView.CalendarView
import com.alvenia.toefl.databinding.ActivityExaminationLoactionQueryBinding
import com.alvenia.toefl.ui.viewmodel.ExaminationLocationQueryViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.loadImgRoundedCorners
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.TimePickerPopup
import java.util.Calendar
import java.util.Date

/**
 * 考试地点查询页面
 */
class ExaminationLocationQueryActivity : BaseVmActivity<ExaminationLocationQueryViewModel>(),
    TimePickerListener, OnItemClickListener {
    /**
     * Created on first use. Only the tvExminfo click handler uses it.
     */
    private val wxUtil by lazy {
        WXUtil(mContext)
    }
    /**
     * Built once and shared by every row, so a missing or failing logo URL shows the default
     * school logo.
     */
    private val logoRequestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.school_defult_logo)
            .error(R.drawable.school_defult_logo)
    }
    /**
     * The adapter's backing list. The location observer clears and refills this same instance, and
     * onItemClick indexes into it by position.
     */
    private val mPlaceDatas: ArrayList<ExaminationBean> = ArrayList()

    /**
     * Captured when the activity is constructed. The picker's default date and year range both
     * come from it.
     */
    private val startDate: Calendar = Calendar.getInstance()

    /**
     * Built lazily on the first date tap and reused afterwards. It picks only year and month, and
     * the range runs from startDate's year to three years later, so year Y allows Y through Y+3.
     */
    private val mTimePickerPopup by lazy {
        val year = startDate.get(Calendar.YEAR)
        TimePickerPopup(this)
            .setMode(TimePickerPopup.Mode.YM)
            .setDefaultDate(startDate)
            .setYearRange(year, year + 3)
            .setTimePickerListener(this)
    }
    private val mAdapter by lazy {
        object : BaseQuickAdapter<ExaminationBean, BaseViewHolder>(
            R.layout.item_test_position,
            mPlaceDatas
        ) {
            /**
             * Binds one row. Each text field goes through MyStringUtil.examShowMsg before it is
             * shown.
             */
            override fun convert(holder: BaseViewHolder, item: ExaminationBean) {
                val logo = item.logo
                Glide
                    .with(mContext)
                    .load(logo)
                    .apply(logoRequestOptions)
                    .into(holder.getView<ImageView>(R.id.testImg))

                holder.setText(R.id.testName, MyStringUtil.examShowMsg(item.examinationName))
                holder.setText(R.id.tvexaminationAddress, MyStringUtil.examShowMsg(item.examinationAddress))
                holder.setText(R.id.tvtrafficInformation, MyStringUtil.examShowMsg(item.trafficInformation))
                holder.setText(R.id.tvexaminationNumber, MyStringUtil.examShowMsg(item.examinationNumber))
            }
        }
    }
    /**
     * Inflated on first access, which is when layoutView hands the root view to the base class.
     */
    private val binding by lazy {
        ActivityExaminationLoactionQueryBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.calendarView.setOnCalendarInterceptListener(object :
            CalendarView.OnCalendarInterceptListener {
            // Returns true for any day whose isCurrentMonth is false, so interception applies only
            // to days outside the displayed month.
            override fun onCalendarIntercept(calendar: com.alvenia.toefl.calendarView.Calendar): Boolean {
                return !calendar.isCurrentMonth
            }

            override fun onCalendarInterceptClick(calendar: com.alvenia.toefl.calendarView.Calendar, isClick: Boolean) {

            }

        })
        // Sets the header to the calendar's current year and month. onTimeConfirm writes the same
        // year-month format.
        binding.date.text =
            binding.calendarView.curYear.toString() + "年" + binding.calendarView.curMonth + "月"
        binding.rvPlace.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Leaves a 16dp gap under every row, including the last one.
                outRect.bottom = getDp(16)
            }
        })
        binding.rvPlace.adapter = mAdapter.apply {
            setOnItemClickListener(this@ExaminationLocationQueryActivity)
        }
    }

    override fun initData() {
        // Both results arrive asynchronously through the LiveData fields observed in initLister.
        mViewModel.loadExamination("", "")
        mViewModel.getExaminationCalendar()
    }

    override fun initLister() {
        binding.back.click {
            onBackPressed()
        }
        binding.llAllDesigndata.click {
            startActivity(Intent(mContext, AllStudyDataActivity::class.java))
        }
        binding.llDesigndataGet.click {
            startActivity(Intent(mContext, AllStudyDataActivity::class.java))
        }


        // Created once and captured by the observer, so marks add up across emissions, and a
        // repeated date overwrites its earlier entry.
        val stringCalendarMap: HashMap<String, com.alvenia.toefl.calendarView.Calendar> = HashMap()

        mViewModel.calendarList.observe(this) {
            // 日期格式为 年-月-日
            for (s in it) {
                // Each string is split on "-" into year, month and day. A string with fewer than
                // three parts, or a non-numeric part, throws. The key is the toString of a
                // calendar built with the literal colour, while the stored value carries white.
                val key = getSchemeCalendar(
                    s.split("-")[0].toInt(),
                    s.split("-")[1].toInt(),
                    s.split("-")[2].toInt(),
                    0xFF40db25.toInt(),
                    "考"
                ).toString()
                stringCalendarMap[key] = getSchemeCalendar(
                    s.split("-")[0].toInt(),
                    s.split("-")[1].toInt(),
                    s.split("-")[2].toInt(),
                    getColor(R.color.white),
                    "考"
                )
            }
            // The whole accumulated map is passed to the calendar each time.
            binding.calendarView.setSchemeDate(stringCalendarMap)
        }

        // Replaces the list contents in place and refreshes all rows. The progress bar is hidden
        // even when the result is empty.
        mViewModel.mExaminationBeanData.observe(this) {
            mPlaceDatas.clear()
            mPlaceDatas.addAll(it)
            mAdapter.notifyDataSetChanged()
            binding.rvPlace.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
        binding.llSelDate.click {
            // A new popup wrapper is built on every tap, but it always wraps the same lazily
            // created picker.
            XPopup.Builder(this)
                .borderRadius(30f)
                .asCustom(mTimePickerPopup)
                .show()
        }
        binding.tvMore.click {
            startActivity(Intent(mContext, ExamPlacesDetailActivity::class.java))
        }
        //检测版本信息
        checkVersion({
            // Shows the contact text and makes it open WeChat through wxUtil.
            binding.tvExminfo.visibility = View.VISIBLE
            binding.tvExminfo.click {
                wxUtil.jump2WX()
            }
        }, {
            // Hides the contact text.
            binding.tvExminfo.visibility = View.GONE
        })

    }

    /**
     * A null argument leaves all views unchanged. Otherwise it fills the title and five image/text
     * pairs, with images rounded to 8dp.
     */
    private fun setDesignData(designDataDO: DesignDataDOBean?) {
        designDataDO?.let {
            binding.tvDesigndataTitle.text = it.title
            binding.shImgOne.loadImgRoundedCorners(mContext, it.imgOne, getDp(8))
            binding.textOne.text = it.textOne
            binding.shImgTwo.loadImgRoundedCorners(mContext, it.imgTwo, getDp(8))
            binding.textTwo.text = it.textTwo
            binding.shImgThree.loadImgRoundedCorners(mContext, it.imgThree, getDp(8))
            binding.textThree.text = it.textThree
            binding.shImgFour.loadImgRoundedCorners(mContext, it.imgFour, getDp(8))
            binding.textFour.text = it.textFour
            binding.shImgFive.loadImgRoundedCorners(mContext, it.imgFive, getDp(8))
            binding.textFive.text = it.textFive
        }
    }

    /**
     * Builds a calendar-view day carrying a mark colour and label text. The month is stored as
     * given, so the date strings supply it one-based.
     */
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): com.alvenia.toefl.calendarView.Calendar {
        val calendar = com.alvenia.toefl.calendarView.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }

    override fun onTimeConfirm(date: Date?, view: View?) {
        // Dismisses the picker first, so a null date only closes the popup.
        mTimePickerPopup.dismiss()
        date?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based. Picking the third month yields 2 here, which becomes
            // month 3 on the calendar and "3月" in the header.
            val month = calendar.get(Calendar.MONTH)
            Logger.e("year->" + year + "month:" + month)
            // Sets the selected day's fields directly to the first of the chosen month, then asks
            // the view to scroll there.
            binding.calendarView.selectedCalendar.year = year
            binding.calendarView.selectedCalendar.month = month + 1
            binding.calendarView.selectedCalendar.day = 1
            binding.calendarView.scrollToSelectCalendar()
            binding.date.text = year.toString() + "年" + (month + 1) + "月"
        }
    }

    override fun onCancel() {
    }

    override fun onTimeChanged(date: Date?) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The bean travels as an Intent extra under "examinationBean", so it must be Serializable
        // or Parcelable. The position must be valid for mPlaceDatas as it is now.
        startActivity(Intent(mContext, ExamPlacesDetailActivity::class.java).apply {
            putExtra("examinationBean",mPlaceDatas[position])
        })
    }


}
