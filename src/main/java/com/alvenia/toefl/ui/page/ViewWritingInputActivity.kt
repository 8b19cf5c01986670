/*
 * Shows a saved written answer from the launching intent with its word count, and lets the user
 * delete it after confirming in a dialog. The answer's id goes to the view model on confirm, and
 * the view model's deleteFinish event then closes the dialog, shows a toast and finishes the
 * activity.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.UserAnswer
import com.alvenia.toefl.ui.dialog.BaseDialog
import com.alvenia.toefl.ui.view.ViewWritingInputView
import com.alvenia.toefl.ui.viewmodel.ViewWritingInputViewModel
import com.alvenia.toefl.utils.WXUtil

class ViewWritingInputActivity : BaseActivity() {
    val view by lazy {
        ViewWritingInputView(this)
    }

    val wxUtil: WXUtil by lazy {
        WXUtil(this)
    }

    val viewModel: ViewWritingInputViewModel by viewModels()

    /**
     * Read on first use; the intent must carry a UserAnswer under "answer", or the !! throws.
     */
    val userAnswer by lazy {
        intent.getParcelableExtra<UserAnswer>("answer")!!
    }

    /**
     * Built lazily on the first delete tap; confirm only asks the view model to delete, and the
     * dialog stays open until deleteFinish fires.
     */
    val dialog by lazy {
        BaseDialog(this).apply {
            view.title.text = "删除确认"
            view.content.text = "确定要删除这篇写作吗？"
            view.content.textSize = 14f
            view.content.setTextColor(this@ViewWritingInputActivity.getColor(R.color.text_gray))
            view.confirm.setOnClickListener {
                viewModel.deleteComposition(userAnswer.id)
            }
        }
    }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        view.inputView.setText(userAnswer.answer)
        // Counts words by splitting on single spaces and dropping empty pieces, so "to  be" with
        // two spaces gives 2.
        val split = userAnswer.answer.toString().split(' ').filter { it != "" }
        view.count.text = "Word count：${split.size}"
    }

    override fun initLister() {
        view.back.setOnClickListener {
            finish()
        }
        view.shareButton.setOnClickListener { }
        view.reviewButton.setOnClickListener {
            wxUtil.jump2WX()
        }
        view.delete.setOnClickListener {
            dialog.show()
        }
        viewModel.deleteFinish.observe(this) {
            dialog.dismiss()
            ToastUtils.showShort("删除成功！")
            finish()
        }
    }
}
