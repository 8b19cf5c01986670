/*
 * Shows one paired practice question with its options coloured by correctness, plus analysis,
 * translation and vocabulary cards, all fed by an observed LiveData on a ViewModel. The commit
 * button relaunches a screen for the next question, or submits answers after the last one. Back
 * presses go through a dialog that either continues or saves and exits. The value of tag chooses
 * which activity is launched next and whether the cursor advances at startup.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.AnalysisQuestionBean
import com.alvenia.toefl.ui.adpater.AnalysisQuestionAdapter
import com.alvenia.toefl.ui.dialog.QuestionContinueDialog
import com.alvenia.toefl.ui.view.AnalysisQuestionActivityView
import com.alvenia.toefl.ui.viewmodel.LongAndDifficultSentenceViewModel

class AnalysisQuestionPairActivity : BaseActivity() {

    val view by lazy {
        AnalysisQuestionActivityView(this)
    }

    /**
     * Keyed to the App's store rather than this activity, so the same instance and its question
     * cursor carry across each relaunch until that store is cleared.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this.application as App
        )[LongAndDifficultSentenceViewModel::class.java]
    }

    val dialog by lazy {
        QuestionContinueDialog(this).apply {
            view.continueBt.setOnClickListener {
                this.dismiss()
            }
            // Saves, clears the app-wide store so a later visit gets a fresh ViewModel, then calls
            // the inherited back handling so the screen closes instead of reopening this dialog.
            view.saveAnswer.setOnClickListener {
                viewModel.saveData()
                (application as App).mViewModelStore.clear()
                this.dismiss()
                super.onBackPressed()
            }
        }
    }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        view.title.text = "Step3-配套练习"
        // In mode 1 the cursor advances on every launch, before the commit label is chosen.
        if (viewModel.tag == 1) {
            viewModel.nextPairQuestion()
        }
        if (viewModel.hasPairQuestion()) {
            view.commit.text = "下一题"
        } else {
            view.commit.text = "返回列表"
        }
        viewModel.pairQuestion.observe(this) {
            val data = ArrayList<AnalysisQuestionBean>()
            var rightTag = ""
            // With options A, B, C, correct B and user answer C, B turns green and C red; if the
            // user answered B, only B is green, since rightTag is set before the comparison.
            it.sonOption.forEach { option ->
                val bean = AnalysisQuestionBean(option.content)
                if (option.answerFlag == "1") {
                    bean.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                    rightTag = option.tag
                }
                if (option.tag == it.userAnswer && it.userAnswer != rightTag) {
                    bean.itemColor = AnalysisQuestionAdapter.ItemColor.RED
                }
                data += bean
            }
            view.bindAnalysisViewData(
                it.sentence,
                it.question,
                rightTag,
                it.userAnswer,
                data
            )
            view.analysisView.card1.content.text = it.analysis
            view.analysisView.card2.content.text = it.translate
            view.analysisView.card3.content.text = it.vocabulary
        }
        view.back.setOnClickListener {
            // Mode 1 exits at once; otherwise the dialog is offered only while questions remain.
            if (viewModel.tag == 1) {
                finish()
            } else {
                if (viewModel.hasPairQuestion()) {
                    onBackPressed()
                } else {
                    finish()
                }
            }
        }
    }

    override fun initLister() {
        view.commit.setOnClickListener {
            checkQuestionSize()
        }
    }

    private fun checkQuestionSize() {
        if (viewModel.hasPairQuestion()) {
            if (viewModel.tag == 1) {
                startActivity(Intent(this, AnalysisQuestionPairActivity::class.java))
            } else {
                startActivity(Intent(this, LongAndDifficultSentencePairActivity::class.java))
            }
            finish()
        } else {
            viewModel.commitAnswer()
            finish()
        }
    }

    /**
     * Every back press shows the dialog instead of closing.
     */
    override fun onBackPressed() {
        dialog.apply {
            this.show()
        }
    }
}
