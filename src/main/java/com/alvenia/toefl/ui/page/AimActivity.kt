/*
 * Edits the user's target score and exam date on a form that layoutView builds in code. initView
 * prefills both fields from the launching intent's extras. The save button sends both values
 * trimmed in an UpdateTargetReq and closes the screen only when the reply's code is 200. The score
 * is required, but the date is sent as typed, with no format check.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.network.req.UpdateTargetReq
import com.alvenia.toefl.utils.getDp
import kotlinx.coroutines.launch

/**
 * The target score and the exam date (extras `target`, `examinationTime`), saved with
 * app/user/updateTarget; the Mine tab shows them again when it resumes.
 */
class AimActivity : BaseActivity() {
    private lateinit var score: EditText
    private lateinit var examinationTime: EditText
    private lateinit var save: Button

    override fun layoutView(): View = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(getDp(16), getDp(48), getDp(16), 0)
        addView(TextView(context).apply { text = "我的目标"; textSize = 18f })
        score = EditText(context).apply { hint = "目标分数"; inputType = InputType.TYPE_CLASS_NUMBER }
        examinationTime = EditText(context).apply { hint = "考试时间（yyyy-MM-dd）" }
        save = Button(context).apply { text = "保存" }
        addView(score)
        addView(examinationTime)
        addView(save)
    }

    override fun initView(savedInstanceState: Bundle?) {
        score.setText(intent.getStringExtra("target"))
        examinationTime.setText(intent.getStringExtra("examinationTime"))
    }

    override fun initLister() {
        save.setOnClickListener {
            val req = UpdateTargetReq(score.text.toString().trim(), examinationTime.text.toString().trim())
            // An empty score stops here with a toast; a blank date does not.
            if (req.score.isNullOrEmpty()) {
                showToast("请输入目标分数")
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // A thrown request becomes null, so a network failure and a reply without a msg
                // both fall back to 保存失败.
                val result = runCatching { mService.updateTarget(req) }.getOrNull()
                if (result?.code == 200) {
                    showToast("保存成功")
                    finish()
                } else {
                    showToast(result?.msg ?: "保存失败")
                }
            }
        }
    }
}
