/*
 * Runs a registration questionnaire: four question views appear one by one as answers are chosen,
 * and each answer is written into the shared registerBean. The fourth question's button sends that
 * bean through the view model. When guide emits a string, the screen becomes a loading view whose
 * progress fills over two seconds. finishView then shows a materials view that loads the string as
 * an image and counts down ten minutes. That countdown lives in materialsTimer so onDestroy can
 * cancel it.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.GuideBean
import com.alvenia.toefl.ui.view.NewNewRegisterView
import com.alvenia.toefl.ui.view.RegisterLoadingView
import com.alvenia.toefl.ui.view.RegisterMaterialsView
import com.alvenia.toefl.ui.viewmodel.LoginViewModel
import com.alvenia.toefl.utils.dp
import com.alvenia.toefl.utils.WXUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class NewRegisterActivity : BaseActivity() {

    override fun layoutView(): View = view
    val view: NewNewRegisterView by lazy { NewNewRegisterView(this) }

    override fun initView(savedInstanceState: Bundle?) {
        // Each answer is saved, but the next question is revealed only once; the scroll is posted
        // so it runs after layout has measured the newly visible view.
        view.q1.isSelect().observe(this) {
            registerBean.identity = it.toString()
            if (view.q2.visibility != View.VISIBLE) {
                view.q2.visibility = View.VISIBLE
                view.scrollView.post {
                    view.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
        view.q2.isSelect().observe(this) {
            registerBean.basics = it.toString()
            if (view.q3.visibility != View.VISIBLE) {
                view.q3.visibility = View.VISIBLE
                view.scrollView.post {
                    view.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
        view.q3.isSelect().observe(this) {
            registerBean.objective = it.toString()
            if (view.q4.visibility != View.VISIBLE) {
                view.q4.visibility = View.VISIBLE
                view.scrollView.post {
                    view.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }

        // The result comes back through viewModel.guide, which initLister observes.
        view.q4.button.setOnClickListener {
            viewModel.guideInfo(registerBean)
        }
    }

    val viewModel: LoginViewModel by viewModels()
    val registerBean: GuideBean by lazy { GuideBean() }

    override fun initLister() {
        // One loading view is created here and reused for every guide emission.
        val loadingView = RegisterLoadingView(this)
        viewModel.guide.observe(this) {
            setContentView(loadingView)
            lifecycleScope.launch(Dispatchers.Main) {
                delay(500)
                object : CountDownTimer(2000, 10) {
                    override fun onTick(onTick: Long) {
                        Log.d("TAG", "onTick: $onTick")
                        // Elapsed millis (2000 minus remaining) divided by 20 maps two seconds
                        // onto 0..100; for example, 1500 ms remaining gives 25.
                        val percent = ((2000 - onTick) / 20).toInt()
                        loadingView.process.setProgress(percent)
                        loadingView.text2.text = "$percent%"
                    }

                    override fun onFinish() {
                        // The emitted guide string is used as the image source.
                        finishView(it)
                    }
                }.start()
            }

        }


    }

    val wxUtil: WXUtil by lazy { WXUtil(this) }

    private var materialsTimer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling stops ticks from writing to the view after the activity is destroyed.
        materialsTimer?.cancel()
        materialsTimer = null
        super.onDestroy()
    }


    fun finishView(img: String) {
        val materialsView = RegisterMaterialsView(this)
        materialsView.skip.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        materialsView.button.setOnClickListener {
            wxUtil.jump2WX()

        }
        // The width is fixed at 375 dp while the height keeps the image's original size.
        Glide.with(this).load(img).override(375.dp, Target.SIZE_ORIGINAL)
            .into(materialsView.image.image)
        setContentView(materialsView)
        // Any earlier countdown is cancelled so two timers never update the same text.
        materialsTimer?.cancel()
        materialsTimer = object : CountDownTimer(600000, 1000) {
            override fun onTick(onTick: Long) {
                val df = DecimalFormat("00")
                // Converts remaining millis into zero-padded hours, minutes and seconds; 599000 ms
                // becomes 00:09:59.
                val hms =
                    df.format(((onTick / 1000) / 60 / 60)) + ":" + df.format((onTick / 1000 / 60 % 60)) + ":" + df.format(
                        (onTick / 1000 % 60)
                    );
                materialsView.timeText.setText(hms)
            }

            override fun onFinish() {

            }
        }.start()
    }

}
