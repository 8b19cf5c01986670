/*
 * Builds a timed writing screen entirely in code: a ConstraintLayout holds the passage view, a
 * CoordinatorLayout with a draggable answer sheet, and a centred submit button. Passage data
 * arrives through the shared view model's xieZuoContent2 LiveData, whose observer stores it in
 * bean and fills the title and text. A ten-minute ticker started in initView shows elapsed time
 * and, when it ends, submits by clicking the button, but only once bean is set. Submitting records
 * this answer in anserMap, sends every collected answer, and on success hands the result to the
 * view model, opens MnksResultActivity and closes this screen. The click listener is attached in
 * initView, so layoutView must already have assigned button.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ScreenUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.ui.page.mnks.bean.MnksResultResp
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.myBackground
import com.alvenia.toefl.utils.setColor
import com.alvenia.toefl.utils.myinterval.MInterval
import java.util.concurrent.TimeUnit

class MWriteActivity2 : BaseActivity() {
    val mWriteView by lazy {
        MWriteView2(this@MWriteActivity2)
    }
    /**
     * The application is the ViewModelStoreOwner, so every caller using App as owner gets the same
     * MnksPartViewModel instance, and its answers and results outlive this activity.
     */
    val viewModel by lazy {
        ViewModelProvider(application as App).get(MnksPartViewModel::class.java)
    }

    lateinit var bean: KouYuResp
    lateinit var button: TextView

    lateinit var subjectiveBottomSheetView: SubjectiveBottomSheetView

    override fun layoutView(): View {
        val layout = ConstraintLayout(this)
        layout.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.addView(mWriteView)

        val coordinator = CoordinatorLayout(this)
        coordinator.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            bottomToBottom = layout.bottom
        }
        layout.addView(coordinator)

        val sheetView = SubjectiveBottomSheetView(this)
        // The sheet's height is the app screen height minus 150dp. For example, with a 2000px
        // screen at density 3 it is 2000 - 450 = 1550px.
        sheetView.layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getAppScreenHeight() - getDp(150)
        ).apply {
            behavior = CustomBottomSheetBehavior<View>(
                sheetView.dragView,
                sheetView.context
            ).apply {
                // 设置底部悬浮高度为200dp
                peekHeight = getDp(200)
                // true为可以隐藏，默认false
                isHideable = false
            }
        }
        coordinator.addView(sheetView)
        subjectiveBottomSheetView = sheetView

        val textView = TextView(this).apply {
            text = "提交答案"
            textSize = 14f
            setColor("#FFFFFF")
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            gravity = Gravity.CENTER
            //背景
            myBackground("#00CCCF", getDp(22f))
        }
        layout.addView(textView, ConstraintLayout.LayoutParams(getDp(158), getDp(44)).apply {
            bottomToBottom = layout.bottom
            leftToLeft = layout.left
            rightToRight = layout.right
            setMargins(0, 0, 0, getDp(8))
        })
        button = textView

        return layout
    }
    /**
     * Lazy, so it is built on the first start() in initView. Each tick's count is treated as
     * seconds and multiplied by 1000 for formatAudioTime. For example, a count of 125 is passed as
     * 125000.
     */
    private val mInterval: MInterval by lazy {
        MInterval(
            0,
            1,
            TimeUnit.SECONDS, 10 * 60
        ).life(this).subscribe { current ->
            mWriteView.clockTime.text = formatAudioTime(current * 1000)
        }.finish {
            //提交答案
            if (this@MWriteActivity2::bean.isInitialized) {
                button.performClick()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The timer starts before any content is observed, so the clock runs even while the
        // passage is still loading.
        mInterval.start()
        // Each emission replaces bean, and later clicks use it. The passage field is HTML,
        // rendered in compact mode.
        viewModel.xieZuoContent2.observe(this) {
            bean = it
            mWriteView.contentTitle.text = it.title
            mWriteView.content.text = HtmlCompat.fromHtml(it.original, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        // Assigning into anserMap rather than appending means a repeated click replaces the entry
        // for the same bean.id, then resends the whole list.
        button.setOnClickListener {
            // Requires bean to have been set by the observer above, or this throws; bean.list must
            // also be non-empty.
            viewModel.anserMap[bean.id] = MnksAnserBean(
                "",
                bean.id,
                bean.list[0].subjectId,
                "4",
                subjectiveBottomSheetView.inputView.text.toString()
            )


            // Sends the full list from getAnserBeanList, not only this screen's answer.
            viewModel.exmSubmitAnswer(viewModel.getAnserBeanList(), object : MyHttpCallBack<MnksResultResp>() {
                override fun onSuccess(data: MnksResultResp, msg: String) {
                    // The result is posted before the next screen starts and this one finishes.
                    viewModel.mMnksResultResp.postValue(data)
                    startActivity(Intent(mContext, MnksResultActivity::class.java))
                    finish()
                }

                override fun onFail(msg: String) {
                    // On failure the screen stays open and the answer stays in anserMap, so
                    // another click retries with the same entry.
                    showToast("提交答案失败")
                }

            })


        }
    }
}
