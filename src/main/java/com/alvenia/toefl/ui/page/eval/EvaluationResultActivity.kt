/*
 * Shows an evaluation result screen built entirely in code. initData asks the view model to load
 * the page, and the observer registered in initLister fills the view with each response it
 * receives. Listening and reading results are added together for the total score and the question
 * counts, while each section keeps its own accuracy, problem and plan texts. Cached member status
 * decides which member-only content and which offer button are visible.
 */
package com.alvenia.toefl.ui.page.eval

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.ui.view.EvaluationResultScrollView
import com.alvenia.toefl.ui.viewmodel.EvaluationResultViewModel
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil

class EvaluationResultActivity:BaseVmActivity<EvaluationResultViewModel>() {

    /**
     * Created only on first access, which is the first tap on either WeChat button.
     */
    val wxUtil: WXUtil by lazy {
        WXUtil(mContext)
    }

    /**
     * Being lazy, layoutView and every listener below share this one instance, so the handlers are
     * wired to the view that is actually displayed.
     */
    val rootView: EvaluationResultScrollView by lazy {
         EvaluationResultScrollView(this)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun layoutView(): View {
        return rootView
    }

    override fun initData() {
        // The result is not returned here; it arrives through the mEvaluaPageResp observer
        // registered in initLister.
        mViewModel.evaluaPage()
    }

    override fun initLister() {
        rootView.back.click {
            onBackPressed()
        }

        rootView.evaluationResultView.card3.ivImageB.click {
            // checkVersion gets two lambdas: the first opens WeChat through wxUtil, and the second
            // shows the add-friends toast.
            checkVersion({
                wxUtil.jump2WX()
            },{
                showToast(getString(R.string.add_friends_wechat))
            })
        }

        // This performs the same action as ivImageB, for the text button that only non-members
        // see.
        rootView.evaluationResultView.card3.tvFineScheme.click {
            checkVersion({
                wxUtil.jump2WX()
            },{
                showToast(getString(R.string.add_friends_wechat))
            })
        }

        mViewModel.mEvaluaPageResp.observe(this){ resp ->
            rootView.evaluationResultView.medal.loadImg(mContext,resp.brandImg)
            rootView.evaluationResultView.card3.ivImageA.loadImg(mContext,resp.img1)
            rootView.evaluationResultView.card3.ivImageB.loadImg(mContext,resp.img2)

            val listenResult = resp.listenResult
            val readResult = resp.readResult

            val listenResultFraction = listenResult.fraction
            val readResultFraction = readResult.fraction

            // The headline score is the sum of the two section fractions, so listening 20 and
            // reading 25 shows "45".
            rootView.evaluationResultView.score.text = (listenResultFraction+readResultFraction).toString()

            rootView.evaluationResultView.cardBg1.tvFenA.text = listenResultFraction.toString()
            rootView.evaluationResultView.cardBg1.tvFenB.text = readResultFraction.toString()

            rootView.evaluationResultView.cardBg1.tvAccuracyA.text = "正确率: ${listenResult.accuracy}%"
            // The label shows the accuracy value as it is, while the progress view receives its
            // Int conversion.
            rootView.evaluationResultView.cardBg1.cpvProgressA.progress = listenResult.accuracy.toInt()

            rootView.evaluationResultView.cardBg1.tvAccuracyB.text = "正确率: ${readResult.accuracy}%"
            rootView.evaluationResultView.cardBg1.cpvProgress.progress = readResult.accuracy.toInt()

            // Counts are summed across sections, so 30 listening and 40 reading questions show
            // "共70题".
            rootView.evaluationResultView.card2.questionNumber.text = "共"+(listenResult.allNum+readResult.allNum)+"题"
            rootView.evaluationResultView.card2.rightNumber.text = (listenResult.trueNum+readResult.trueNum).toString()
            rootView.evaluationResultView.card2.errNumber.text = (listenResult.falseNum+readResult.falseNum).toString()

            // The questions_total format receives the total count, the correct count and the
            // fraction, in that order.
            rootView.evaluationResultView.card2.textView7.text = getString(R.string.hearing)+String.format(getString(R.string.questions_total),
                listenResult.allNum,listenResult.trueNum,listenResult.fraction).toString()

            rootView.evaluationResultView.card2.textView6.text = getString(R.string.read)+String.format(getString(R.string.questions_total),
                readResult.allNum,readResult.trueNum,readResult.fraction).toString()

            // This puts both section analyses into one text view, numbered and on separate lines.
            rootView.evaluationResultView.card3.tvAnalysis.text = "1.听力${listenResult.analysis}\n2.阅读${readResult.analysis}"
            rootView.evaluationResultView.card3.tvProblemA.text = listenResult.problem
            rootView.evaluationResultView.card3.tvProblemB.text = readResult.problem

            rootView.evaluationResultView.card4.tvPlanA.text = listenResult.plan
            rootView.evaluationResultView.card4.tvPlanB.text = readResult.plan

            // Detailed analysis and plan are shown to members only; others see the offer button
            val member = MyCacheUtil.getUserInfo().isMember
            rootView.evaluationResultView.card3.linearLayout3.visibility = if (member) View.VISIBLE else View.GONE
            rootView.evaluationResultView.card3.tvTips.visibility = if (member) View.VISIBLE else View.GONE
            rootView.evaluationResultView.card4.root.visibility = if (member) View.VISIBLE else View.GONE
            // Using the inverse condition means that non-members see this button in place of the
            // hidden member sections.
            rootView.evaluationResultView.card3.tvFineScheme.visibility = if (!member) View.VISIBLE else View.GONE
        }

        rootView.evaluationResultView.card2.llEvaluaInfo.click {
            // No extras are passed, so the report card screen has to obtain its own data.
            startActivity(Intent(mContext,EvaluaReportCardActivity::class.java))
        }
    }


}
