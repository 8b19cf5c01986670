/*
 * Lets the user write an answer, shows a live word count and submits the text to one of two view
 * models. The isXs value, read in initView, picks the branch when the button is pressed. The text
 * watcher keeps count current, and that count goes into the submitted WriteAnswerBean along with
 * the elapsed time from getDurationTime. A result of 200 posts a sticky 1 on a DataBus channel
 * chosen by branch and closes the screen; any other result only shows a failure toast.
 */
package com.alvenia.toefl.ui.page.jijing

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.jijing.WriteAnswerBean
import com.alvenia.toefl.ui.view.jijing.WritingInputView
import com.alvenia.toefl.ui.viewmodel.WritingInputViewModel
import com.alvenia.toefl.ui.viewmodel.XueShuViewModel
import com.alvenia.toefl.utils.DataBus
import kotlinx.coroutines.launch

class WritingInputActivity : BaseActivity() {
    var isXs: Int? = 0

    override fun layoutView(): View = view

    val view: WritingInputView by lazy {
        WritingInputView(this)
    }
    private val viewModel: WritingInputViewModel by viewModels()
    private val viewModelXs: XueShuViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra yields -1, so the submit branch falls to the non-academic path.
        isXs = intent.getIntExtra("isXs", -1)
    }

    /**
     * Holds the last word count from afterTextChanged, so a submit sends the count of the text as
     * it stood at the last edit.
     */
    var count = 0
    override fun initLister() {
        view.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The button is disabled only while the field is empty; text of spaces alone still
                // enables it.
                if (p0.isNullOrEmpty()) {
                    view.setButtonClickable(false)
                } else {
                    view.setButtonClickable(true)
                }

                // Only single spaces separate words, and empty pieces are dropped. For example,
                // "hi  there" splits into "hi", "", "there" and counts 2. Text joined by a line
                // break, such as "a\nb", counts 1.
                count = p0.toString().split(" ").filter { it != "" }.size
                view.count.text = "Word count：$count"
            }

        })
        val titleId = intent.getIntExtra("titleId", 0).toString()
        intent.getIntExtra("practiceId", 1)
        view.button.setOnClickListener {
            // The title id read as an extra, 0 if absent, goes through a string and back to Int.
            val answerBean = WriteAnswerBean(
                titleId.toInt(),
                view.inputView.text.toString(),
                count,
                getDurationTime()
            )
            // isXs == 1: academic (xueshu) answer, otherwise jijing answer
            when (isXs) {
                1 -> {
                    //判断是学术还是机经
                    lifecycleScope.launch {
                        val academicWritingUserAnswer =
                            viewModelXs.academicWritingUserAnswer(answerBean)
                        when (academicWritingUserAnswer) {
                            200 -> {
                                ToastUtils.showShort("提交成功")
                                // The sticky post is made before finish, so a screen that
                                // subscribes later still receives the result.
                                DataBus.with("xueShuCommitWrite")
                                    .postStickyData(1)
                                finish()
                            }

                            else -> {
                                ToastUtils.showShort("提交失败")
                            }
                        }
                    }
                }
                else -> {
                    lifecycleScope.launch {
                        val sendJijingAnswer = viewModel.sendJijingAnswer(answerBean)
                        when (sendJijingAnswer) {
                            200 -> {
                                ToastUtils.showShort("提交成功")
                                DataBus.with("CommitWrite")
                                    .postStickyData(1)
                                finish()
                            }

                            else -> {
                                ToastUtils.showShort("提交失败")
                            }
                        }
                    }
                }
            }
        }

        view.back.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        view.chronometer.start()
    }

    /**
     * Returns milliseconds between the chronometer's base and now on the elapsedRealtime clock,
     * the clock that the base is measured against.
     */
    fun getDurationTime(): Long {
        return SystemClock.elapsedRealtime() - view.chronometer.base
    }
}
