/*
 * Runs a timed evaluation: the view model delivers groups of questions, which are flattened into
 * one list and turned into one fragment per question inside a ViewPager2 with swiping turned off.
 * Next saves the current answer to the view model and moves forward, or opens the answer card once
 * past the last question. The card sends back an answer set and a question index to jump to. A
 * coroutine flow counts down once per second, updating the title and the elapsed time handed to
 * the card.
 */
package com.alvenia.toefl.ui.page.eval

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.databinding.ActivityEvaluationBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.viewmodel.EvaluationViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 课程测评
 */
class EvaluationActivity : BaseVmActivity<EvaluationViewModel>() {
    private val REQUESTCODE = 1000
    /**
     * Kept in step with the pager by onPageSelected, so every button handler reads the page
     * actually shown.
     */
    private var curIndex = 0
    private val fragments = ArrayList<Fragment>()
    private val mQuestionBean = ArrayList<QuestionBean>()
    /**
     * Set in doInitData and used both for the "n/size" counter and to detect stepping past the
     * last question.
     */
    private var questionSize = 0
    /**
     * Elapsed milliseconds since the countdown began, e.g. a tick of 1700 gives (1800 - 1700) *
     * 1000 = 100000.
     */
    private var allTime: Long = 0
    private val viewBinding by lazy {
        ActivityEvaluationBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Only the exit action closes the screen, calling finish() without saving anything; the
     * continue and redo callbacks do nothing here.
     */
    private val mContinueDialog: ContinueDialog by lazy {
        ContinueDialog.Builder(
            mContext,
            true,
            0
        )
            .setTitileTxt("是否中途退出测评?\n退出不保存本次测评数据")
            .setContinueTxt("继续测评")
            .setExitTxt("忍心退出")
            .setContinueTo {
            }
            .setRedoClickListener {
            }
            .setSaveOrExitClickListener {
                finish()
            }
            .create()

    }
    override fun layoutView(): View = viewBinding.root
    /**
     * The countdown starts when the view is built, before any questions have loaded.
     */
    override fun initView(savedInstanceState: Bundle?) {
        startCountDownTimer()
    }

    override fun initData() {
        mViewModel.getEvalua()
    }

    override fun initLister() {
        viewBinding.llToobarBack.click { onBackPressed() }
        // Both lists are cleared on each emission, so a repeated emission rebuilds the pages
        // instead of appending. Groups are flattened in order, and groups with null or empty
        // questions are skipped.
        mViewModel.mOriginalInfoBeans.observe(this) {
            mQuestionBean.clear()
            fragments.clear()
            mViewModel.mtmpOriginalInfoBean = it
            Logger.e("mOriginalInfoBeans:-->${it.size}")
            for (info in it) {
                if (!info.questions.isNullOrEmpty()) {
                    mQuestionBean.addAll(info.questions)
                }
            }
            //初始化数据
            doInitData(mQuestionBean)
        }
        //播放开始
        mViewModel.playStart.observe(this) {
            // While audio plays, the question counter is hidden and the playback bar takes its
            // place; playEnd reverses this.
            viewBinding.llAudioPlay.visibility = View.VISIBLE
            viewBinding.toolbarRight.visibility = View.GONE
        }
        mViewModel.playEnd.observe(this) {
            viewBinding.llAudioPlay.visibility = View.GONE
            viewBinding.toolbarRight.visibility = View.VISIBLE
        }
        viewBinding.vpQuestions.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                curIndex = position
                viewBinding.toolbarRight.text = "${position + 1}/$questionSize"
                // On the first page the disabled "previous" view replaces the active one.
                if (position == 0) {
                    viewBinding.llNocanPrevious.visibility = View.VISIBLE
                    viewBinding.llPrevious.visibility = View.GONE
                } else {
                    viewBinding.llNocanPrevious.visibility = View.GONE
                    viewBinding.llPrevious.visibility = View.VISIBLE
                }

            }

        })
        viewBinding.llPrevious.click {
            if (curIndex > 0) {
                curIndex--
                viewBinding.vpQuestions.setCurrentItem(curIndex, true)
            }
        }
        // The current answer is saved before the index moves. With 5 questions and curIndex 4, the
        // index becomes 5, which exceeds 4, so it is pulled back to 4 and the card opens.
        viewBinding.llNext.click {
            if (mQuestionBean.isEmpty()) return@click
            saveUseAnswer()
            curIndex++
            if (curIndex <= questionSize - 1) {
                viewBinding.vpQuestions.setCurrentItem(curIndex, true)
            } else {
                curIndex = questionSize - 1
                Logger.e("viewBinding.llNext.click", "bbbbb")
                go2Card()
            }

        }
        viewBinding.llReturnCard.click {
            // An entry is refreshed from the current question only if one was already saved for
            // this index; no new entry is created here.
            val mBean = mViewModel.userAnserSet.find { it.itemPostion == curIndex }
            mBean?.let {
                val curBean = mQuestionBean[curIndex]
                it.answer = curBean.userOption
                it.isTrue = curBean.flag
                mViewModel.userAnserSet.add(it)
            }
            go2Card()
        }
    }

    private fun go2Card() {
        // Sends the elapsed time and a list snapshot of the saved answers; the reply arrives in
        // onActivityResult under REQUESTCODE.
        val intent = Intent(mContext, EvaluationCardActivity::class.java)
        intent.putExtra("allTime",allTime)
        intent.putParcelableArrayListExtra(
            "userAnserList",
            ArrayList(mViewModel.userAnserSet.toList())
        )
        startActivityForResult(intent, REQUESTCODE)
    }

    private fun saveUseAnswer() {
        // The use time is reset to 0 before saving. officalId is force-unwrapped, so a question
        // without it throws here.
        val curBean = mQuestionBean[curIndex]
        curBean.userUseTime = 0
        Logger.e("curBean.userUseTime:" + curBean.userUseTime)
        //保存用户选项
        Logger.e("保存 curBean.Option:" + curBean.userOption + " 索引:" + curIndex)
        // itemPostion ties the saved answer to its pager index; llReturnCard uses this to look the
        // entry up again.
        mViewModel.saveUserAnser(
            SaveAnswerBean(
                curBean.userOption,
                curBean.flag,
                curBean.questionId.toString(),
                curBean.userUseTime,
                curBean.officalId!!,
                curBean.passage
            ).apply {
                itemPostion = curIndex
            })
    }

    private fun doInitData(questions: ArrayList<QuestionBean>) {
        if (questions.isNullOrEmpty()) {
            return
        }
        questionSize = questions.size
        // Incremented for every question, not only listening ones, so it equals the question's
        // overall position.
        var listeningIndex = 0
        for (question in questions) {
            // A "listening" passage wins over questionType; type 3 gets the insert fragment, and
            // anything else gets the reading fragment.
            if ("listening" == question?.passage) {
                fragments.add(EvalOptionFragment.newInstance(question, listeningIndex))
            } else if (3 == question?.questionType) {
                fragments.add(InsertOptionFragment.newInstance(question))
            } else {
                fragments.add(EvalOptionReadFragment.newInstance(question))
            }
            listeningIndex++
        }
        viewBinding.apply {
            vpQuestions.isUserInputEnabled = false
            vpQuestions.adapter = MyViewPagerAdapter(this@EvaluationActivity, fragments)
            // The offscreen limit equals the page count, so every question fragment stays alive
            // and keeps its selection while the user moves around.
            vpQuestions.offscreenPageLimit = if (fragments.size == 0) 1 else fragments.size
        }
    }

    private var mCountdownJob: Job? = null
    private fun startCountDownTimer() {
        // Counts down from 1800 seconds (30 minutes); each tick shows the remaining time and
        // updates allTime.
        mCountdownJob =
            countDownCoroutines(
                30 * 60,
                lifecycleScope,
                onTick = {
                    viewBinding.toolbarTitle.text = formatAudioTime(it * 1000L)
                    allTime = (30 * 60 - it) * 1000L
                },
                onStart = {},
                onFinish = {})
    }

    /**
     * Emits total down to 0, which is total + 1 values, with a one-second delay after each one,
     * including after 0. onTick runs in onEach, and the job is launched in the given scope, so it
     * ends with that scope. onCompletion runs onFinish on normal end and on cancellation.
     */
    private fun countDownCoroutines(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,//每一秒回调一次 并回传倒计时时间
        onStart: (() -> Unit)? = null,//启动倒计时回调
        onFinish: (() -> Unit)? = null//倒计时完成回调

    ): Job {
        return flow {
            for (i in total downTo 0) {
                emit(i)  //每秒 循环发射一次
                //延迟一秒  保证 onTick 在一秒之后在执行
                delay(1000)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick.invoke(it) }
            .launchIn(scope)
    }

    override fun onDestroy() {
        // Stops the countdown explicitly before the activity is torn down.
        mCountdownJob?.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result without data is ignored entirely, even if it reports success.
        if (data == null) return
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                val pIndex = data.getIntExtra("pIndex", -1)
                val pUserAnswerList = data.getParcelableArrayListExtra<SaveAnswerBean>("userAnserList")
                if (!pUserAnswerList.isNullOrEmpty()) {
                    // The card's list replaces the view model's answer set only when it is
                    // non-empty.
                    mViewModel.refreshUserAnserSet(pUserAnswerList.toHashSet())
                }
                // After coming back from the card, the screen switches to review mode: previous
                // and next are hidden, and the return-to-card button is shown.
                viewBinding.llReturnCard.visibility = View.VISIBLE
                viewBinding.llPreNext.visibility = View.GONE
                // -1 means the card chose no question, so the current page is kept; otherwise the
                // pager jumps there without animation.
                if (-1 != pIndex) {
                    viewBinding.vpQuestions.setCurrentItem(pIndex, false)
                }
                Logger.e("pUserAnswerList:->", "pIndex:->${pUserAnswerList?.size}")
            }
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun errorData(it: ErrorResultBean) {
        // On a loading error the navigation bar is hidden, so Next cannot act on questions that
        // never loaded.
        viewBinding.llPreNext.visibility = View.GONE
        super.errorData(it)

    }

    override fun onBackPressed() {
        // Back never leaves the screen directly; only the dialog's exit action finishes it.
        mContinueDialog.show()
    }
}
