/*
 * Shows a timed reading screen: the launching intent supplies the task and its reading material,
 * the material is rendered as styled HTML in a web view, and a 45-second countdown runs alongside
 * it. initView must run first because it fills the two lateinit beans that initContent, the
 * countdown and the next-button handler all read. The countdown coroutine runs in the activity's
 * lifecycle scope and only updates the label and progress bar. Moving on to listening happens only
 * through the next button, which forwards both beans to ListeningActivity and closes this screen.
 */
package com.alvenia.toefl.ui.page

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.databinding.ActivityReadingTimeBinding
import com.alvenia.toefl.ui.viewmodel.SimulationViewModel
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.toBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadingTimeActivity : BaseVmActivity<SimulationViewModel>() {
    private val viewBinding: ActivityReadingTimeBinding by lazy { ActivityReadingTimeBinding.inflate(layoutInflater) }

    //45秒做题时间
    internal var allReadTime: Long = 45 * 1000

    //倒计时间隔
    private val stepTime: Long = 1000

    private lateinit var taskBean: ChildrenBean
    private lateinit var mOriginalInfoBean: OriginalInfoBean

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras must be present and of these types, otherwise the casts throw before any
        // view is set up.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra<OriginalInfoBean>("OriginalInfoBean") as OriginalInfoBean
        //设置标题
        viewBinding.readingtimeToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle(taskBean.parentName + " " + taskBean.name)
        initContent()
        startCountDownTimer()
    }

    @SuppressLint("SetTextI18n")
    private fun initContent() {
        viewBinding.llReadingTime.tvContentTime.text = allReadTime.formatAudioTime()
        // With empty or null material the web view is left unloaded, but the timer still runs.
        if (!TextUtils.isEmpty(mOriginalInfoBean.readingMaterial)) {
            val htmlString = MyStringUtil.getMaterial(
                mOriginalInfoBean.readingMaterial!!, "<html lang='en'>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "p {color:gray;font-size:16px;font-weight:bold;line-height :26px;width:100%;}\n" +
                        "strong {color:black;font-size:18px}\n" +
                        "</style></head>\n\n" +
                        "<body>\n" +
                        "#{mySelf}" +
                        "</body>\n" +
                        "</html>"
            )
            viewBinding.llReading.webviewMaterial.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
        }
        // Maximum is in milliseconds so the loop's elapsed values can be assigned to progress
        // unchanged.
        viewBinding.llReadingTime.pbContentTime.max = allReadTime.toInt()
    }

    override fun initLister() {
        viewBinding.shTvNext.click {
            val context: Context = this
            // Forwards the same two extras under the same keys this activity was started with.
            val params = mapOf("taskBean" to taskBean, "OriginalInfoBean" to mOriginalInfoBean)
            try {
                val intent = Intent(context, ListeningActivity::class.java)
                if (params.isNotEmpty()) {
                    intent.putExtras(params.toBundle())
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The next page could not be opened; continue closing this one
            } catch (e: NullPointerException) {
                // The next page could not be opened; continue closing this one
            }
            // Runs even when starting the next page failed, so this screen always closes on click.
            finish()
        }
    }

    private fun startCountDownTimer() {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                // Elapsed time goes 0, 1000, ..., 45000, which is 46 ticks; the first shows the
                // full 45 seconds, the last shows zero, and the loop then ends without leaving the
                // page.
                for (progress in 0L..allReadTime step stepTime) {
                    // Update the countdown views on the main thread
                    withContext(Dispatchers.Main) {
                        viewBinding.llReadingTime.tvContentTime.text = (allReadTime-progress).formatAudioTime()
                        viewBinding.llReadingTime.pbContentTime.progress = progress.toInt()
                    }
                    // Waiting after each update means the zero state appears about 45 seconds in.
                    delay(stepTime) // Wait for stepTime milliseconds
                }
            }
        } catch (e: Exception) {
            // 捕获并处理异常
            e.printStackTrace()
        }
    }
}
