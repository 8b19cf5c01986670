/*
 * Runs a preparation countdown before an answer is recorded. It reads a task object and an
 * original-info object from the launching intent, sets the countdown length from whether reading
 * material or an audio path exists, shows the first question as HTML, and updates a time label and
 * progress bar once per second. The record button asks for microphone permission and, once it is
 * granted, passes the same two objects on to QuestionRecordActivity. initContent must set
 * allReadTime before startCountDownTimer reads it.
 */
package com.alvenia.toefl.ui.page

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.databinding.ActivityQuestionpreTimeBinding
import com.alvenia.toefl.ui.viewmodel.SimulationViewModel
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.toBundle
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionPreTimeActivity : BaseVmActivity<SimulationViewModel>() {


    private val viewBinding: ActivityQuestionpreTimeBinding by lazy { ActivityQuestionpreTimeBinding.inflate(layoutInflater) }

    override fun layoutView(): View {
        return viewBinding.root
    }

    /**
     * Countdown length in milliseconds. The 15 s default applies only when initContent finds
     * neither reading material nor an audio path.
     */
    private var allReadTime = 15 * 1000L

    /**
     * The loop advances by this tick, so the label and progress bar both change in whole-second
     * steps.
     */
    private val stepTime = 1000L

    private lateinit var mOriginalInfoBean: OriginalInfoBean

    private lateinit var taskBean: ChildrenBean

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras are cast with no null check, so a launch that lacks either key fails here.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra("OriginalInfoBean") as OriginalInfoBean

        viewBinding.questionPretimeToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("${taskBean.parentName} ${taskBean.name}")
        viewBinding.llQuestionpreadingTime.tvName.text = "Preparation Time"
        initContent()
        startCountDownTimer()
    }

    private fun initContent() {
        // Reading material takes precedence: when it is present the countdown is 30 s even if
        // there is also an audio path. The audio path gives 20 s only when there is no reading
        // material.
        if (!TextUtils.isEmpty(mOriginalInfoBean.readingMaterial)) {
            allReadTime = 30 * 1000L
        } else {
            if (!TextUtils.isEmpty(taskBean.audioFilePath)) {
                allReadTime = 20 * 1000L
            }
        }
        viewBinding.llQuestionpreadingTime.tvContentTime.text = formatAudioTime(allReadTime)

        // Only the first question is shown. A null or empty list, or blank question text, leaves
        // that view as the layout set it.
        mOriginalInfoBean.questions?.let { questions ->
            if (questions.isNotEmpty()) {
                val question = questions[0]
                if (!question.question.isNullOrEmpty()) {
                    viewBinding.llQuestion.tvQuestionContent.text = HtmlCompat.fromHtml(question.question!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
        }

        // The max is in the same milliseconds as the elapsed value i, so a 30000 ms countdown
        // fills the bar when i reaches 30000.
        viewBinding.llQuestionpreadingTime.pbContentTime.max = (allReadTime).toInt()
    }

    override fun initLister() {


        viewBinding.shRecording.click {
            PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "将申请访问您的麦克风权限，用于练习录制音频使用", "确定")
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // These are the same keys initView reads, so the recording screen gets both
                    // objects under the names this screen uses.
                    val params = mapOf("taskBean" to taskBean, "OriginalInfoBean" to mOriginalInfoBean)
                    try {
                        val intent = Intent(this@QuestionPreTimeActivity, QuestionRecordActivity::class.java)
                        params.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                        if (params.isNotEmpty()) {
                            intent.putExtras(params.toBundle())
                        }
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // a failed launch is silently ignored
                    } catch (e: NullPointerException) {
                        // a failed launch is silently ignored
                    }
                } else {
                    ToastUtils.showShort("权限被拒绝")
                }
            }
        }
        viewBinding.shPreviousstep.click {
            finish()
        }
    }


    private fun startCountDownTimer() {
        try {
            // The loop runs on the IO dispatcher but switches to Main for each view change.
            // Because it uses lifecycleScope, it is cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                // The range includes both ends. For 15000 ms it yields 0, 1000 and so on up to
                // 15000, which is 16 updates, and the last one shows zero remaining and a full
                // bar.
                for (i in 0..allReadTime step stepTime) {
                    withContext(Dispatchers.Main) {
                        viewBinding.llQuestionpreadingTime.tvContentTime.text = formatAudioTime((allReadTime).minus(i))
                        viewBinding.llQuestionpreadingTime.pbContentTime.progress = i.toInt()
                    }
                    delay(stepTime)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
