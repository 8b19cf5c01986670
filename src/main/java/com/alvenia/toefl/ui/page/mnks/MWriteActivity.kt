/*
 * Shows a timed writing task and collects the typed answer. The layout stacks the content view, a
 * full-screen CoordinatorLayout holding a draggable answer sheet, and a bottom submit button. A
 * 20-minute countdown starts in initView and presses the button when it ends. Content comes from
 * an app-scoped view model, and the answer is stored back into it before moving on to
 * XueShuTaoLunActivity.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ScreenUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.myBackground
import com.alvenia.toefl.utils.setColor
import com.alvenia.toefl.utils.myinterval.MInterval

import java.util.concurrent.TimeUnit

class MWriteActivity : BaseActivity() {

    val mWriteView by lazy { MWriteView(this) }
    lateinit var subjectiveBottomSheetView: SubjectiveBottomSheetView
    /**
     * The application is the ViewModelStoreOwner, so this instance and its anserMap outlive the
     * activity and are shared with other pages that use the same owner.
     */
    val viewModel:MnksPartViewModel by lazy { ViewModelProvider(application as App)[MnksPartViewModel::class.java] }
    lateinit var button: TextView
    override fun layoutView(): View {
        val mainView = ConstraintLayout(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        }
        mainView.addView(mWriteView)
        val view = CoordinatorLayout(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(-1, -1).apply {
                bottomToBottom = mainView.bottom
            }
        }
        mainView.addView(view)
        subjectiveBottomSheetView = SubjectiveBottomSheetView(this).apply {
            // The sheet is the app screen height minus 150dp, so even when fully expanded the top
            // 150dp of the content view stays visible.
            layoutParams = CoordinatorLayout.LayoutParams(-1,  ScreenUtils.getAppScreenHeight()-getDp(150)).apply {
                behavior = CustomBottomSheetBehavior<View>(dragView,context).apply {
                    // When collapsed, the sheet shows a 200dp strip, and it can never be swiped
                    // away.
                    peekHeight = getDp(200)
                    isHideable = false
                }

            }
        }
        view.addView(subjectiveBottomSheetView)

        button = TextView(this).apply {
            text="提交答案"
            textSize= 14f
            setColor(this,"#FFFFFF")
            typeface= Typeface.defaultFromStyle(Typeface.BOLD)
            gravity=Gravity.CENTER
            myBackground(this,"#00CCCF",getDp(22f))
            layoutParams = ConstraintLayout.LayoutParams(getDp(158), getDp(44)).apply {
                leftToLeft = mainView.left
                rightToRight = mainView.right
                bottomToBottom = mainView.bottom
                setMargins(0,0,0,getDp(8))
            }
        }
        // The button is added after the sheet container, so it is drawn on top of the sheet.
        mainView.addView(button)
        return mainView
    }
    lateinit var bean: KouYuResp
    // 20-minute countdown; when it runs out, submit the answer as the button does
    private val mInterval: MInterval by lazy {
        // 20*60 gives 1200 one-second ticks.
        MInterval(0L, 1L, TimeUnit.SECONDS, 20L*60)
            .life(this)
            .subscribe { lastCount ->
                mWriteView.clockTime.text= (lastCount * 1000).formatAudioTime()
            }
            .finish {
                // This reuses the click handler, which reads bean, so it only works after
                // xieZuoContent has emitted.
                button.performClick()
            }
    }
    override fun initView(savedInstanceState: Bundle?) {
        mInterval.start()
        viewModel.xieZuoContent.observe(this){
            // A null emission throws here.
            bean= it!!
            mWriteView.content.text=HtmlCompat.fromHtml(bean.original,HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        button.setOnClickListener {
            // Keyed by bean.id, so submitting again replaces the earlier answer; the subject id
            // comes from the first list entry only.
            viewModel.anserMap[bean.id]= MnksAnserBean("", bean.id, bean.list[0].subjectId, "4", subjectiveBottomSheetView.inputView.text.toString())
            startActivity(Intent(this,XueShuTaoLunActivity::class.java))
            finish()
        }
    }
}
