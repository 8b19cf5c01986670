/*
 * Shows one long-sentence question fetched by id and submits the user's choice. The id from the
 * intent, 1 by default, goes to viewModel.getQuestion. Each option of the observed question
 * becomes a SingleQuestionBean, marked correct where answerFlag is "1", and the question's id is
 * stored in parentAnswer. Commit copies the view's answer pair into parentAnswer and hands it to
 * commitParent, then opens AnalysisQuestionActivity and closes this screen. The view model comes
 * from a provider scoped to the App object, so it outlives this activity.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.SingleQuestionBean
import com.alvenia.toefl.bean.jijing.JijingQuestionBean
import com.alvenia.toefl.ui.view.LongAndDifficultSentenceView
import com.alvenia.toefl.ui.viewmodel.LongAndDifficultSentenceViewModel

class LongAndDifficultSentenceActivity : BaseActivity() {
    val viewModel by lazy { ViewModelProvider(application as App).get(LongAndDifficultSentenceViewModel::class.java) }
    val view by lazy { LongAndDifficultSentenceView(this) }
    var parentAnswer=LongAndDifficultSentenceViewModel.AnswerBean()
    override fun layoutView(): View = view

    override fun initView(savedInstanceState: Bundle?) {
        val id=intent.getIntExtra("id", 1);
        viewModel.getQuestion(id,0)
    }
    override fun initLister() {
        viewModel.question.observe(this, Observer<JijingQuestionBean> {
            val questionList=ArrayList<SingleQuestionBean>()
            it.sonOption.forEach {
                questionList.add(SingleQuestionBean(it.content,false,it.answerFlag=="1"))
            }
            parentAnswer.exampleId=it.id
            view.bindData(it.sentence,it.question, questionList)

        })
        view.commit.setOnClickListener {
            commitAnswer()
            startActivity(Intent(this, AnalysisQuestionActivity::class.java))
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }
    }

    private fun commitAnswer() {
        val answer=view.question.answer
        parentAnswer.userAnswer=answer.first
        parentAnswer.answerFlag= answer.second
        viewModel.commitParent(parentAnswer)
    }

}
