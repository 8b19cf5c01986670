/*
 * Shows an editor for a written answer with a live word count, and sends the text to the view
 * model together with the question and sequence ids from the launching intent. The submit button
 * is enabled only while the editor holds text. The answer is sent in a lifecycle coroutine; a
 * result of 200 shows the success toast and closes the screen, while any other result shows the
 * failure toast and leaves the screen open.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.WriteAnswerBean
import com.alvenia.toefl.ui.view.WritingInputView
import com.alvenia.toefl.ui.viewmodel.WritingInputViewModel
import kotlinx.coroutines.launch

class WritingInputActivity : BaseActivity() {
    val view by lazy {
        WritingInputView(this)
    }
    val viewModel by viewModels<WritingInputViewModel>()
    override fun layoutView(): View {
        return view
    }

    override fun initLister() {
        view.inputView.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit. For example, "a  b" splits into "a", "" and "b", and dropping
            // the empty piece gives 2 words.
            override fun afterTextChanged(s: Editable?) {
                // Text made only of spaces is not empty here, so it still enables the button.
                if (s.isNullOrEmpty()) {
                    view.setButtonClickable(false)
                } else {
                    view.setButtonClickable(true)
                }
                // Words are counted as non-empty pieces between spaces
                val count =
                    s.toString()
                        .split(" ")
                        .filter { word -> word != "" }.size
                view.count.text = "Word count：$count"
            }
        })
        // If an extra is absent it defaults to -1, which is then sent as the string "-1".
        val questionId = intent.getIntExtra("questionId", -1)
        val sequenceId = intent.getIntExtra("sequenceId", -1)
        view.button.setOnClickListener {
            // The text is read when the button is clicked, not when it was last edited.
            val writeAnswerBean = WriteAnswerBean(view.inputView.text.toString(),questionId.toString(),sequenceId.toString())
            lifecycleScope.launch {
                // sendAnswer suspends until it returns a status code, and only 200 counts as
                // success.
                val result = viewModel.sendAnswer(writeAnswerBean)
                if (result==200){
                    ToastUtils.showShort("提交成功")
                    finish()
                }else{
                    ToastUtils.showShort("提交失败")
                }
            }

        }

        view.back.setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

}
