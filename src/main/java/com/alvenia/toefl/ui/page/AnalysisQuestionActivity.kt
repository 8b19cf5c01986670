/*
 * Shows the analysis of one question held in `LongAndDifficultSentenceViewModel`. Because the view
 * model comes from the application-level provider, it is shared across screens. When a question is
 * emitted, each option becomes a row colored by correctness. The sentence, question, both answers
 * and three text cards are then bound to the custom view. Commit moves on to the video analysis
 * screen.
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
import com.alvenia.toefl.ui.view.AnalysisQuestionActivityView
import com.alvenia.toefl.ui.viewmodel.LongAndDifficultSentenceViewModel

class AnalysisQuestionActivity : BaseActivity() {

    override fun layoutView(): View {
        return view
    }

    val view by lazy { AnalysisQuestionActivityView(this) }


    /**
     * The `App` instance is the store owner here, so this view model outlives the activity; that
     * is how `question` set on another screen is seen here.
     */
    val viewModel: LongAndDifficultSentenceViewModel by lazy {
        ViewModelProvider(this.application as App).get(LongAndDifficultSentenceViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.question.observe(this, { question ->
            val dataList = ArrayList<AnalysisQuestionBean>()
            // Stays empty if no option has `answerFlag` "1".
            var rightAnswer = ""
            question.sonOption.forEach {
                val analysisQuestionBean = AnalysisQuestionBean(
                    it.content
                )
                if (it.answerFlag == "1") {
                    rightAnswer = it.tag
                    analysisQuestionBean.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                }
                // With options A, B, C, B flagged as correct and the user choosing C: B is green
                // and C is red. If the user chose B, B stays green.
                if (it.tag == question.userAnswer && question.userAnswer != rightAnswer) {
                    analysisQuestionBean.itemColor = AnalysisQuestionAdapter.ItemColor.RED
                }
                dataList.add(analysisQuestionBean)
            }
            view.bindAnalysisViewData(
                question.sentence,
                question.question,
                rightAnswer,
                question.userAnswer,
                dataList
            )
            view.analysisView.card1.content.text = question.analysis
            view.analysisView.card2.content.text = question.translate
            view.analysisView.card3.content.text = question.vocabulary
        })
    }

    override fun initLister() {
        // `finish` removes this screen, so pressing back on the video screen does not return here.
        view.commit.setOnClickListener {
            startActivity(Intent(this, AnalysisQuestionWithVideoActivity::class.java))
            finish()
        }

        view.back.setOnClickListener {
            finish()
        }
    }

}
