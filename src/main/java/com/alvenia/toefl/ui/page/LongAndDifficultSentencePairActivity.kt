/*
 * Shows one paired practice question from the shared long-sentence view model and, on commit,
 * records the chosen answer and opens the analysis screen. The view model either loads the next
 * pair question or restores a saved answer for an id. Either way pairQuestion emits a question,
 * which is bound into the view and supplies the exampleId kept in parentAnswer. Pressing back
 * opens a dialog instead of leaving, and only its save button saves and exits.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.SingleQuestionBean
import com.alvenia.toefl.ui.dialog.QuestionContinueDialog
import com.alvenia.toefl.ui.view.LongAndDifficultSentenceView
import com.alvenia.toefl.ui.viewmodel.LongAndDifficultSentenceViewModel
import java.util.ArrayList

class LongAndDifficultSentencePairActivity : BaseActivity() {

    /**
     * Built with the App instance as owner rather than this activity, so the same view model
     * outlives this screen and is shared with other screens that use App as owner.
     */
    val viewModel: LongAndDifficultSentenceViewModel by lazy {
        ViewModelProvider(application as App)[LongAndDifficultSentenceViewModel::class.java]
    }
    val view: LongAndDifficultSentenceView by lazy {
        LongAndDifficultSentenceView(this)
    }


    /**
     * One instance per activity: exampleId comes from the bound question, and the answer fields
     * are filled only in commitAnswer.
     */
    var parentAnswer = LongAndDifficultSentenceViewModel.AnswerBean()

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        view.title.text = "Step3-配套练习"
    }

    override fun initLister() {
        val flag = intent.getStringExtra("flag")

        // With no "flag" extra a fresh question is fetched. The list screen sends "2" when
        // continuing, which takes the restore path with the given id (0 if the extra is missing).
        if (flag.isNullOrEmpty()) {
            viewModel.nextPairQuestion()
        } else {
            val id = intent.getIntExtra("id", 0)
            viewModel.restoreAnswer(id, 0)
        }


        viewModel.pairQuestion.observe(this) {
            if (it != null) {
                val options = ArrayList<SingleQuestionBean>()
                it.sonOption.forEach {
                    // The third argument is true only for options whose answerFlag is exactly "1";
                    // the second always starts false.
                    options.add(SingleQuestionBean(it.content, false, it.answerFlag == "1"))
                }
                this@LongAndDifficultSentencePairActivity.parentAnswer.exampleId = it.id
                view.bindData(it.sentence, it.question, options)

            }
        }

        view.commit.setOnClickListener {
            // The answer must reach the view model before this screen finishes. Finishing
            // afterwards keeps back from the analysis screen from returning here.
            commitAnswer()
            startActivity(
                Intent(
                    this@LongAndDifficultSentencePairActivity,
                    AnalysisQuestionPairActivity::class.java
                )
            )
            finish()
        }

        view.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun commitAnswer() {
        // The view returns a pair: first becomes userAnswer and second becomes answerFlag.
        val pair = view.question.answer
        parentAnswer.userAnswer = pair.first
        parentAnswer.answerFlag = pair.second
        viewModel.commitSon(parentAnswer)
    }

    val dialog: QuestionContinueDialog by lazy {
        QuestionContinueDialog(this).apply {
            this.view.continueBt.setOnClickListener {
                dismiss()
            }
            this.view.saveAnswer.setOnClickListener {
                viewModel.saveData()
                (application as App).mViewModelStore.clear()
                dismiss()
                // This calls the base implementation directly, because the overridden
                // onBackPressed would only reopen this dialog.
                super.onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        dialog.show()
    }
}
