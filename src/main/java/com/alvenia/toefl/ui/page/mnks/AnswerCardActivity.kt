package com.alvenia.toefl.ui.page.mnks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity

/**
 * The analysis's answer card: the questions of the shared mock-exam model by section; a tap
 * returns its question position to the analysis screen.
 */
class AnswerCardActivity : BaseActivity() {
    private val viewModel by lazy { ViewModelProvider(application as App)[MnksPartViewModel::class.java] }
    private val view by lazy { AnswerCardView(this) }

    override fun layoutView(): View = view

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.answerCardData.observe(this) { view.setData(it) }
    }

    override fun initLister() {
        view.back.setOnClickListener { finish() }
        view.setAnswerClickListener { position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("position", position))
            finish()
        }
    }
}
