/*
 * Builds and runs a three-section placement test from the ThirtyListResp passed in the intent.
 * Each section has an intro page followed by question pages, and all pages sit in a ViewPager2
 * that cannot be swiped, so only the page methods below move between them. onPageSelected sets the
 * toolbar title and restarts a shared countdown by writing leftTime before calling initTimerUtil.
 * When the countdown reaches zero, go2NextPart jumps to the next section, or on the last section
 * submits the answers collected in the view model. The separate Chronometer has its own start,
 * pause, stop and reset methods, which share the flag and recordingTime fields.
 */
package com.alvenia.toefl.ui.typetest

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.databinding.ActivityEvalStartBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.Eval32Resp
import com.alvenia.toefl.network.resp.ThirtyListResp
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.viewmodel.EvalStartViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.TimerUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import java.text.SimpleDateFormat
import java.util.Date
import androidx.fragment.app.Fragment

class EvalStartActivity : BaseVmActivity<EvalStartViewModel>() {
    private var flag = false // 标记计时，true，计时器继续计时，false，计时器不计时

    /**
     * Holds the elapsedRealtime value taken at the last pause or stop. 0 means there has been no
     * pause since reset, so startTimer starts counting from now.
     */
    private var recordingTime = 0L

    /**
     * Set in initView from the "mEvaluaData" extra, and non-null is asserted there.
     */
    private lateinit var mEvaluaData: ThirtyListResp

    /**
     * Page that startReadPage jumps to; it defaults to 0, the first intro page.
     */
    var startReadPageIndex = 0

    private var timerUtil: TimerUtil? = null
    /**
     * Seconds left in the current section's countdown. The basic section uses the default of 600,
     * reading resets it to 1200 and listening resets it to 1020.
     */
    var leftTime = 600L

    /**
     * Counts calls to initTimerUtil, so the timer is started only on the first call; onDestroy
     * sets it back to 0.
     */
    private var flagTime = 0

    /**
     * Built lazily on the first back press past page 0. Its continue and redo handlers are empty;
     * only the exit choice closes the test, and nothing from the run is kept.
     */
    private val mContinueDialog by lazy {
        ContinueDialog.Builder(mContext, true, 0)
            .setTitileTxt("是否中途退出测评?\n退出不保存本次测评数据")
            .setContinueTxt("继续测评")
            .setExitTxt("忍心退出")
            .setContinueTo {
            }
            .setRedoClickListener {
            }
            .setSaveOrExitClickListener {
                finish()
            }.create(false)
    }

    /**
     * Pages in display order; the page indices hard-coded in onPageSelected and go2NextPart refer
     * to positions in this list.
     */
    val fgs = arrayListOf<Fragment>()

    private val viewBinding by lazy {
        ActivityEvalStartBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar arrow goes through onBackPressed, so it shows the same exit dialog as the
        // system back button.
        viewBinding.toolbar.initCustomBar { onBackPressed() }.initCenterTitle("")

        mEvaluaData = intent.getParcelableExtra<ThirtyListResp>("mEvaluaData")!!
        viewBinding.chronometer.format = "总时长: %s"
        viewBinding.vpQuestion.offscreenPageLimit = 1
        // With swiping off, pages change only through switchCurrent, nextPage, startReadPage and
        // go2NextPart.
        viewBinding.vpQuestion.isUserInputEnabled = false

        fgs.add(EvalStartFragment.newInstance(1))
        // Copies each section's type fields onto its questions before any question page is created
        // from them.
        mEvaluaData.tbaseOriginals.forEach { b ->
            b.questions.forEach {
                it.questionTypeId = b.questionTypeId
                it.questionType = b.questionType
            }
        }
        // A type id of 1 adds a page for the first question only; ids other than 1, 2 and 3 add no
        // page.
        mEvaluaData.tbaseOriginals.forEach { b ->
            if (b.questionTypeId == 1) {
                fgs.add(FillBlanksFragment.newInstance(b.questions[0]))
            } else if (b.questionTypeId == 2) {
                fgs.add(TBaseSingeFragment.newInstance(b))
            } else if (b.questionTypeId == 3) {
                fgs.add(TBaseFillBlanksThreeFragment.newInstance(b))
            }
        }
        // For example, one original of each type and two reads give: 0 intro, 1-3 basic, 4 intro,
        // 5-6 reading, 7 intro, 8 listening, 9 audio start, 10 listening. Those are the indices
        // onPageSelected expects.
        fgs.add(EvalStartFragment.newInstance(2))
        mEvaluaData.treadOriginals.forEach {
            fgs.add(TReadFragment.newInstance(it))
        }
        fgs.add(EvalStartFragment.newInstance(3))
        // tlistenOriginals needs at least two entries, or the indexing throws.
        fgs.add(TListenSingeFragment.newInstance(mEvaluaData.tlistenOriginals[0]))
        fgs.add(ListenerTwoStartFragment.newInstance(mEvaluaData.tlistenOriginals[1].audioUrl))
        fgs.add(
            TListenSingeFragment.newInstance(
                mEvaluaData.tlistenOriginals[1],
                "",
                false
            )
        )
        viewBinding.vpQuestion.adapter = MyViewPagerAdapter(this, fgs)
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun setChronometerText() {
        val date = Date(leftTime * 1000)
        val sdf = SimpleDateFormat("mm:ss")
        viewBinding.chronometer.text = "总时长:" + sdf.format(date)
    }


    override fun initLister() {
        viewBinding.chronometer.setOnChronometerTickListener {
        }
        viewBinding.vpQuestion.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Pages 1-3 keep leftTime as it is, so the basic section counts down from 600. Page 5
            // sets 1200, while page 6 keeps the running value. Page 8 sets 1020, and pages 9 and
            // 10 only change the title.
            override fun onPageSelected(position: Int) {
                //各部分的开始页不显示标题和计时
                if (position == 0 || 4 == position
                    || 7 == position
                ) {
                    viewBinding.toolbarTitle.visibility = View.GONE
                    viewBinding.tvTimer.visibility = View.GONE
                } else {
                    viewBinding.tvTimer.visibility = View.VISIBLE
                    viewBinding.toolbarTitle.visibility = View.VISIBLE
                    if (position > 0 && position <= 3) {
                        viewBinding.toolbarTitle.text = "基础部分"
                        initTimerUtil()
                    } else if (position > 4 && position < 7) {
                        //阅读部分的倒计时
                        if (position == 5) {
                            //阅读倒计时 20分钟
                            leftTime = 1200L
                        }
                        viewBinding.toolbarTitle.text = "阅读部分"
                        initTimerUtil()
                    } else {
                        //听力部分的倒计时
                        if (8 == position) {
                            leftTime = 1020L
                            initTimerUtil()
                        }

                        viewBinding.toolbarTitle.text = "听力"
                        if (9 == position) {
                            viewBinding.toolbarTitle.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    /**
     * Later calls keep the first timer, which is the one running. That timer keeps reading
     * leftTime, so setting leftTime before this call is what restarts the countdown.
     */
    fun initTimerUtil() {
        // Each tick subtracts one second. At zero, go2NextPart reassigns leftTime before the text
        // is set, so when leaving the basic section the label shows the reading section's 1200
        // seconds, not 0.
        if (timerUtil == null) timerUtil = TimerUtil(0, 1000, object : TimerUtil.OnTimerChangeListener {
            override fun doChange() {
                leftTime -= 1

                if (leftTime == 0L) {
                    go2NextPart()
                }
                viewBinding.tvTimer.text =
                    "总时长:" + timerUtil!!.secondConvertHourMinSecond(leftTime)
            }
        })
        // Calls after the first add no timer; the running timer simply picks up the new leftTime.
        if (flagTime == 0) {
            timerUtil!!.timeStart()
        }
        flagTime += 1
    }

    /**
     * Chooses its branch from the current page: below 4 goes to the reading intro, 4 to 6 goes to
     * the listening intro, and above 7 submits. Page 7 itself matches no branch.
     */
    fun go2NextPart() = with(viewBinding) {
        val currentItem = vpQuestion.currentItem
        if (currentItem < 4) {
            leftTime = 1200L
            vpQuestion.setCurrentItem(4)
        }
        if (4 <= currentItem && currentItem < 7) {
            leftTime = 1020L
            vpQuestion.setCurrentItem(7)
        }
        if (currentItem > 7) {
            // Submits every value stored in the view model's answer map, in the map's iteration
            // order.
            var list = arrayListOf<Answer32Bean>()
            mViewModel.anserMap.forEach {
                list.add(it.value)
            }
            mViewModel.submit32Answer(list, object : MyHttpCallBack<Eval32Resp>() {
                // On success, opens the result page with the response and closes the test.
                override fun onSuccess(data: Eval32Resp, msg: String) {
                    Logger.e("mModel.anserMap data 提交成功->$data")
                    //跳转到提交结果页
                    val intent = Intent(this@EvalStartActivity.mContext, EvalResultActivity::class.java)
                    intent.putExtra("mEval32Resp", data)
                    startActivity(intent)
                    finish()
                }

                override fun onFail(msg: String) {
                    // On failure, only shows the message, and the current page stays.
                    ToastUtils.showShort(msg)
                }

            })

        }
    }

    fun switchCurrent(index: Int) {
        viewBinding.vpQuestion.setCurrentItem(index)
    }

    /**
     * ViewPager2 clamps the index, so calling this on the last page leaves the page unchanged.
     */
    fun nextPage() {
        switchCurrent(viewBinding.vpQuestion.currentItem + 1)
    }

    fun startReadPage() {
        switchCurrent(startReadPageIndex)
    }

    /**
     * On resume, moves base forward by the paused span. For example, base 1000 paused at 5000
     * (4000 elapsed) and resumed at 8000 gives base 4000, so 4000 still shows. start() runs even
     * when the chronometer is already running.
     */
    fun startTimer() {
        if (!flag) {
            flag = !flag
            if (recordingTime != 0L) {
                //recordingTime 不为0时为重新开始，按 recordingTime 调整 base
                viewBinding.chronometer.base += SystemClock.elapsedRealtime() - recordingTime
            } else {
                viewBinding.chronometer.base = SystemClock.elapsedRealtime()
            }
        }
        viewBinding.chronometer.start()
    }

    /**
     * Unlike stopTimer, this always stops the chronometer, and it records the pause time only if
     * it was running.
     */
    fun onRecordPause() {
        viewBinding.chronometer.stop()
        if (flag) {
            flag = false
            recordingTime = SystemClock.elapsedRealtime()
        }
    }

    fun stopTimer() {
        if (flag) {
            flag = !flag
            viewBinding.chronometer.stop()
            recordingTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Clearing recordingTime makes the next startTimer begin from zero instead of resuming.
     */
    fun resetTimer() {
        viewBinding.chronometer.stop()
        viewBinding.chronometer.base = SystemClock.elapsedRealtime()
        recordingTime = 0
        flag = false
    }

    /**
     * Only page 0 exits directly; every later page asks first through the dialog.
     */
    override fun onBackPressed() {
        if (viewBinding.vpQuestion.currentItem > 0) {
            mContinueDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stops the countdown so its callback no longer updates views or changes pages after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        flagTime = 0
        timerUtil?.timeStop()
    }

    /**
     * Hides the soft keyboard on every touch-down before passing the event to the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //按下时收起软键盘
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(this@EvalStartActivity)
        }
        return super.dispatchTouchEvent(ev)
    }

}
