/*
 * Runs one listening task as a paged quiz: each question from the intent's OriginalInfoBean
 * becomes a fragment in a ViewPager2 that only moves by code. A per-question timer counts up in
 * seconds after the view model reports that audio playback has ended. The button handlers then
 * write each answer and its time into the view model's answer set. Submitting sends that set,
 * marks the task finished in Room, clears the cached records and opens the report card. Leaving
 * mid-task stores the current index and the answers in Room, and initDbData reads them back on the
 * next launch to resume.
 */
package com.alvenia.toefl.ui.page.listening

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.ActivityQuestionListBinding
import com.alvenia.toefl.network.req.SaveListenReq
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.room.entity.TrainingRecord
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.page.ReportCardActivity
import com.alvenia.toefl.ui.viewmodel.QuestionListViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyActivityManager
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class QuestionListActivity : BaseVmActivity<QuestionListViewModel>() {
    /**
     * Inflated lazily on first access; layoutView hands its root to the base activity.
     */
    private val viewBinding by lazy { ActivityQuestionListBinding.inflate(layoutInflater) }
    override fun layoutView(): View = viewBinding.root
    private val fragments = arrayListOf<Fragment>()
    private val mQuestionBean = arrayListOf<QuestionBean>()
    /**
     * Seconds value of endTime captured when the current timer started; the difference to endTime
     * is the time spent on the current question.
     */
    private var startTime = 0
    /**
     * Running total in seconds across the whole task, advanced by every timer tick and seeded from
     * stored records on resume.
     */
    private var endTime = 0
    private var mCountJob: Job? = null
    lateinit var taskBean: ChildrenBean
    /**
     * Index of the page the buttons work on; it only changes through the next button, resume or
     * redo, never by swiping.
     */
    private var nextPage = 0
    var curIndex = 0
    private var dbIndexBean: TrainingIndexRecord? = null
    private var questionSize = 0
    private lateinit var mOriginalInfoBean: OriginalInfoBean
    //重做时使用的数据
    private var firstInfoBeanJson: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // Optional resume record; the safe cast leaves null when the extra is absent, and null
        // skips all resume logic.
        dbIndexBean = intent.getSerializableExtra("qIndexBean") as? TrainingIndexRecord
        Logger.e("dbIndexBean->${dbIndexBean?.qIndex}")
        // Required extra: the non-null cast throws if it is missing, as does the !! on the next
        // line.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra<OriginalInfoBean>("OriginalInfoBean")!!
    }

    override fun initData() {
        val questions = mOriginalInfoBean.questions
        // Snapshot taken before any answer is given, so redo can rebuild untouched question
        // objects from it.
        firstInfoBeanJson = GsonUtils.toJson(mOriginalInfoBean)
        doInitData(questions)
    }

    /**
     * Rebuilds the question list and pages; the caller must empty fragments first, since pages are
     * only appended here.
     */
    fun doInitData(questions: ArrayList<QuestionBean>?) {
        mQuestionBean.clear()
        if (!questions.isNullOrEmpty()) {
            mQuestionBean.addAll(questions)
            questionSize = questions.size
            questions.forEach {
                // other item types get no page
                when (it.itemType) {

                    11 -> {
                        fragments.add(TableFragment.newInstance(it))
                    }

                    8 -> {
                        fragments.add(SortFragment.newInstance(it))
                    }

                    9, -1 -> {
                        fragments.add(OptionFragment.newInstance(it, taskBean))
                    }
                }
            }
            viewBinding.vpQuestions.apply {
                // Swiping is off, so page changes come only from setCurrentItem, keeping nextPage
                // and the shown page aligned.
                this.isUserInputEnabled = false
                this.adapter = MyViewPagerAdapter(this@QuestionListActivity, fragments)
            }
            // Runs after the adapter exists so the jump to the saved index has pages to land on.
            initDbData()
        }
    }

    /**
     * Resume path: with a stored index, shows that page and reloads saved answers and total time
     * from Room.
     */
    private fun initDbData() {
        dbIndexBean?.run {
            val qIndex = this.qIndex
            viewBinding.toolbarRight.text = "${qIndex + 1}/${questionSize}"
            // No animation when jumping straight to the saved page.
            viewBinding.vpQuestions.setCurrentItem(qIndex, false)
            nextPage = qIndex
            lifecycleScope.launch {
                (taskBean.type_).run {
                    var tmepTime = 0L
                    mViewModel.getTaskTraningRecodrd(
                        Constant.userId,
                        this,
                        taskBean.officalId.toString(),
                        taskBean.id.toString()
                    )?.forEach {
                        // Only records with both an answer and a flag go back into the answer set,
                        // but every record's useTime still counts toward the total.
                        if (!TextUtils.isEmpty(it.answer) && it.flag != null) {
                            mViewModel.userAnserSet.add(
                                SaveAnswerBean(
                                    it.answer!!,
                                    it.flag!!,
                                    it.questionId,
                                    it.useTime,
                                    taskBean.id
                                )
                            )
                        }
                        tmepTime += it.useTime
                    }
                    // Stored times are milliseconds; for example 45000 + 30500 gives 75500, so
                    // endTime becomes 75 and the timer continues from 75 seconds.
                    endTime = (tmepTime / 1000).toInt()
                    viewBinding.toolbarTitle.text = tmepTime.formatAudioTime()
                }
            }
        }
    }

    override fun initLister() {
        viewBinding.llToobarBack.click {
            onBackPressed()
        }

        mViewModel.playStart.observe(this) {
            viewBinding.llAudioPlay.visibility = View.VISIBLE
            viewBinding.toolbarRight.visibility = View.GONE
        }

        mViewModel.playEnd.observe(this) {
            viewBinding.llAudioPlay.visibility = View.GONE
            viewBinding.toolbarRight.visibility = View.VISIBLE
            // Timing for a question begins only once its audio has finished.
            startCountTimer()
        }

        mViewModel.checked.observe(this) {
            // On the last question a check reveals submit instead of next; with 5 questions that
            // is curIndex 4.
            if (curIndex >= questionSize - 1) {
                viewBinding.nextProblem.visibility = View.GONE
                viewBinding.submit.visibility = View.VISIBLE
            } else {
                viewBinding.nextProblem.visibility = View.VISIBLE
                viewBinding.submit.visibility = View.GONE
            }
        }

        mViewModel.unChecked.observe(this) {
            viewBinding.nextProblem.visibility = View.GONE
            viewBinding.submit.visibility = View.GONE
        }

        viewBinding.vpQuestions.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                curIndex = position
                viewBinding.toolbarRight.text = "${position + 1}/${questionSize}"
                viewBinding.nextProblem.visibility = View.GONE
                viewBinding.submit.visibility = View.GONE
                // The timer stops on every page change; a new one starts with the next playEnd
                // event.
                mCountJob?.cancel()
            }
        })

        viewBinding.nextProblem.click {
            // Stores the answer for the page being left before nextPage moves on.
            saveUseTime()
            nextPage += 1
            // Both branches move to the new page; once nextPage passes the last index nothing
            // moves. With 5 questions, leaving page 3 sets nextPage to 4, which equals
            // questionSize - 1.
            if (nextPage < questionSize - 1) {
                viewBinding.vpQuestions.setCurrentItem(nextPage, true)
            } else if (nextPage == questionSize - 1) {
                viewBinding.vpQuestions.setCurrentItem(nextPage, true)
            }
        }

        viewBinding.submit.click {
            saveUseTime()
            Logger.e(mViewModel.userAnserSet.toString())
            // Sends every collected answer, including ones restored from Room on resume.
            mViewModel.saveListen(
                SaveListenReq(
                    mViewModel.userAnserSet.toList(),
                    taskBean.type_
                )
            )
        }

        // A save response completes the task: the index record is flagged finished, cached answers
        // are removed and the report opens.
        mViewModel.saveListenBeanData.observe(this) {
            lifecycleScope.launch {
                with(taskBean) {
                    val userid = Constant.userId
                    val type = type_
                    val official = officalId.toString()
                    val taskId = id.toString()
                    mViewModel.findTrainingIndexRecord(
                        userid,
                        type,
                        official,
                        taskId
                    ).apply {
                        //完成状态
                        if (this == null) {
                            // A new index record is built when none exists; otherwise the found
                            // record is updated and passed back to insertOne.
                            mViewModel.insertOne(TrainingIndexRecord().apply {
                                this.userId = userid
                                this.type = type
                                this.officalId = official
                                this.taskId = taskId
                                this.finishQuestion = 1
                            })
                        } else {
                            this.finishQuestion = 1
                            mViewModel.insertOne(this)
                        }
                    }
                    //删除Room缓存数据
                    mViewModel.delteRecodrds(
                        userid,
                        type,
                        official,
                        taskId
                    )

                    // The report card gets the same task bean; this activity finishes right after.
                    startActivity(
                        Intent(this@QuestionListActivity, ReportCardActivity::class.java).apply {
                            putExtra("taskBean", taskBean)
                        }
                    )
                    finish()
                }
            }
        }

    }

    /**
     * Records time and answer for the question at nextPage, the page currently shown.
     */
    private fun saveUseTime() {
        mQuestionBean[nextPage].apply {
            // Seconds since this question's timer started, in milliseconds: startTime 30 and
            // endTime 42 give 12000.
            userUseTime = ((endTime - startTime) * 1000L)
            Logger.e("curBean.userUseTime:${this.userUseTime}")
            Logger.e("curBean.Option:${this.userOption}")
            mViewModel.saveUserAnser(
                SaveAnswerBean(
                    this.userOption, this.flag, this.questionId.toString(),
                    this.userUseTime, taskBean.id
                )
            )
        }
    }

    /**
     * Emits start, start+1, … once per second until total is reached (exclusive) or the returned
     * job is cancelled; onStart runs before the first value and onCompletion on either end.
     */
    private fun countDownCoroutines(
        start: Int,
        total: Int,
        scope: CoroutineScope,
        onNext: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // The first value is emitted at once and each later value one second after the previous
        // one.
        return flow {
            var curPosition = start
            while (curPosition < total) {
                emit(curPosition)
                delay(1000)
                curPosition++
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onNext(it) }
            .launchIn(scope)
    }

    /**
     * Counts up from endTime with no practical end, so it runs until mCountJob is cancelled by a
     * page change or redo.
     */
    private fun startCountTimer() {
        mCountJob = countDownCoroutines(
            endTime,
            Int.MAX_VALUE,
            lifecycleScope,
            {
                // Each tick shows the running total and stores it in endTime, which saveUseTime
                // reads.
                viewBinding.toolbarTitle.text = (it * 1000L).formatAudioTime()
                endTime = it
            },
            {
                // Runs before the first tick, marking where this question's time starts.
                startTime = endTime
            },
            {

            })
    }

    override fun onBackPressed() {
        // The dialog receives curIndex; its continue action is left empty here.
        ContinueDialog.Builder(mContext, true, curIndex)
            .setContinueTo {

            }.setRedoClickListener {
                //重做
                redo()
            }.setSaveOrExitClickListener {
                // At the first question nothing is stored and the page just closes.
                if (curIndex == 0) {
                    closePage()
                } else {
                    // Stores the resume point and the answers, then closes once all writes are
                    // done.
                    lifecycleScope.launch {
                        with(taskBean) {
                            val userid = Constant.userId
                            val type = type_
                            val official = officalId.toString()
                            val taskId = id.toString()

                            mViewModel.findTrainingIndexRecord(
                                userid,
                                type,
                                official,
                                taskId
                            ).apply {
                                //保存位置
                                if (this == null) {
                                    // First exit for this task: a new index record carries the
                                    // current position.
                                    mViewModel.insertOne(TrainingIndexRecord().apply {
                                        this.userId = userid
                                        this.type = type
                                        this.officalId = official
                                        this.taskId = taskId
                                        this.qIndex = curIndex
                                    })
                                } else {
                                    this.qIndex = curIndex
                                    mViewModel.insertOne(this)
                                }
                            }
                            //删除Room缓存数据
                            mViewModel.delteRecodrds(
                                userid,
                                type,
                                official,
                                taskId
                            )
                            //存入
                            val saveSet = mViewModel.userAnserSet.toList()

                            // Cached records were just deleted, so this list becomes the full
                            // stored state: one TrainingRecord per answer in the set.
                            val insetSet = arrayListOf<TrainingRecord>().apply {
                                saveSet.forEach {
                                    add(TrainingRecord().apply {
                                        this.userId = userid
                                        this.type = type
                                        this.officalId = official
                                        this.taskId = taskId
                                        this.questionId = it.questionId
                                        this.answer = it.answer
                                        this.useTime = it.userTime
                                        this.flag = it.isTrue
                                    })
                                }
                            }
                            mViewModel.insertTrainingRecords(insetSet)
                        }
                        // Closes only after the records are written: finishing cancels this work.
                        closePage()
                    }
                }
            }.create().show()
    }

    private fun getDbIndexBean() {

    }

    /**
     * Starts the task over: clears answers, timer and position, removes the stored index and
     * records, and rebuilds pages from the snapshot.
     */
    private fun redo() {
        mViewModel.userAnserSet.clear()
        viewBinding.toolbarTitle.text = "00:00"
        mCountJob?.cancel()
        // Emptied so doInitData appends a fresh set of pages rather than adding to the old ones.
        fragments.clear()

        // With no resume record, the doInitData call below does not restore a saved position.
        dbIndexBean = null
        curIndex = 0
        startTime = 0
        endTime = 0
        nextPage = 0

        mViewModel.userAnserSet.clear()
        lifecycleScope.launch {
            val userid = Constant.userId
            val type = taskBean.type_
            val official = mOriginalInfoBean.id.toString()
            val taskId = taskBean.id.toString()
            mViewModel.delteIndexRecodrds(userid, type, official, taskId)
            mViewModel.delteRecodrds(userid, type, official, taskId)
            // Parsed anew from the snapshot, so these question objects carry none of the
            // userUseTime values set by saveUseTime.
            val firstInfoBean = GsonUtils.fromJson(
                firstInfoBeanJson,
                OriginalInfoBean::class.java
            )
            withContext(Dispatchers.Main) {
                if (!firstInfoBean.questions.isNullOrEmpty())
                    doInitData(firstInfoBean.questions)
            }
        }
    }

    private fun closePage() {
        // Also finishes GoListeningAnswerQuestionActivity through the activity manager, then this
        // page.
        MyActivityManager.instance
            .finishActivity(GoListeningAnswerQuestionActivity::class.java)
        finish()
    }

    private fun postSaveIndex() {}
}
