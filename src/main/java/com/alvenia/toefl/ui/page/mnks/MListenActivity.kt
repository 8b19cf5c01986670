/*
 * Hosts a mock-test flow in one ViewPager2 whose pages are the fragments collected in fgs. When
 * the view model's tingliKouYuPart emits, the observer rebuilds fgs from the listening sections
 * (initTingli) and then the speaking tasks (initKouYu). It records in the view model the page
 * indices where the second listening group and the speaking part begin, then installs a fresh
 * adapter with swiping disabled, so pages change only through nextPage. Two lazily created
 * interval timers write their tick to tvTimer, and when one finishes it shows a continue dialog
 * that jumps to one of the stored indices. Back navigation, from the system or the toolbar, goes
 * through an exit-confirmation dialog.
 */
package com.alvenia.toefl.ui.page.mnks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityMlactivityBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.dialog.MnksContinueDialog
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.doOnPageChange
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.nextPage
import com.alvenia.toefl.utils.myinterval.MInterval
import java.util.concurrent.TimeUnit

/**
 * Screen that owns the page list, the two section timers and the navigation helpers that the page
 * fragments and dialogs call back into.
 */
class MListenActivity : BaseVmActivity<MnksPartViewModel>() {


    override var applicationViewModel = true

    /**
     * Ordered page list handed to every MyViewPagerAdapter built here; page positions stored in
     * the view model are indices into this list, so it is cleared before each rebuild.
     */
    val fgs =  ArrayList<Fragment>()


    /**
     * Timer for the listening part, built with the 360 argument; by lazy it exists only once it is
     * first touched, which happens in the start, pause, resume and cancel helpers and in
     * onDestroy.
     */
    val mIntervalPart1: MInterval by lazy {
        MInterval(0, 1, TimeUnit.SECONDS, 360).life(this)
            .subscribe {
                // The tick is multiplied by 1000 before formatting, so a tick of 75 is passed as
                // 75000.
                viewBinding.tvTimer.text = formatAudioTime(it * 1000)
            }.finish { it ->
                cancelPart1JiShi()
                MnksContinueDialog.Builder(mContext)
                    .setContinueTo {
                        // The jump is skipped when the toolbar title is "口语部分". Whatever caller
                        // sets that title through setTitltName therefore suppresses the move to
                        // the second listening group.
                        if (viewBinding.toolbarTitle.text != "口语部分"){
                            // tingliTwoIndex is the position of the "第二大题" intro page that
                            // initTingli records, so continuing lands directly on that page
                            // without animation.
                            nextPage(mViewModel.tingliTwoIndex)
                            Logger.e("mViewModel.tingliTwoIndex->mViewModel.tingliTwoIndex")
                        }

                    }.create(false).show()

            }
    }

    /**
     * Timer for the speaking part, built with the 600 argument; same display and lazy creation as
     * mIntervalPart1.
     */
    val mIntervalPart2: MInterval by lazy {
        MInterval(0, 1, TimeUnit.SECONDS, 600).life(this)
            .subscribe {
                viewBinding.tvTimer.text = formatAudioTime(it * 1000)
            }.finish { it ->

                MnksContinueDialog.Builder(mContext)
                    .setContinueTo {
                        // Unlike part 1, this timer is cancelled only when the user presses
                        // continue, not as soon as it finishes.
                        cancelPart2JiShi()
                        // kouYuIndex is the page where initKouYu started adding pages, i.e. the
                        // "第三部分" intro page.
                        nextPage(mViewModel.kouYuIndex)
                    }.create(false).show()

            }
    }


    /**
     * Lazily inflated binding; layoutView returns its root, and every view access in this class
     * goes through it.
     */
    internal val viewBinding: ActivityMlactivityBinding by lazy {
        ActivityMlactivityBinding.inflate(layoutInflater)
    }


    /**
     * Exit confirmation shown by onBackPressed. The continue and redo handlers have empty bodies;
     * only the exit handler acts, by finishing the activity.
     */
    private val mContinueDialog: ContinueDialog by lazy {
        ContinueDialog.Builder(
            mContext,
            true,
            0
        ).setTitileTxt("是否中途退出测评?\n退出不保存本次测评数据")
            .setContinueTxt("继续测评")
            .setExitTxt("忍心退出").setContinueTo {

                //继续测评
            }.setRedoClickListener {
            }.setSaveOrExitClickListener {
                finish()

            }.create(false)
    }

    /**
     * Supplies the inflated binding root as the content view for the base activity.
     */
    override fun layoutView(): View = viewBinding.root

    override fun initData() {

    }


    /**
     * Sets up only the toolbar; the pages are created later, when tingliKouYuPart emits in the
     * observer registered by initLister.
     */
    override fun initView(savedInstanceState: Bundle?) {



        viewBinding.toolbar.initCustomBar {
           // Routed through the overridden onBackPressed, so the toolbar arrow shows the same exit
           // dialog as the system back button.
           onBackPressed()

        }.initCenterTitle("")


    }


    /**
     * Sets the toolbar title text that mIntervalPart1's finish handler compares against "口语部分".
     */
    fun setTitltName(pTitle: String? = "") {
        viewBinding.toolbarTitle.text = pTitle
    }

    /**
     * Builds a page list from fixed arguments (null questions and hard-coded timings) and installs
     * it, instead of using server data. Each fgs.clear() empties the list, so only pages added
     * after the last clear reach the adapter. Its toolbar handler asks through MnksContinueDialog
     * before going back.
     */
    fun initView_(savedInstanceState: Bundle?) {

        viewBinding.toolbar.initCustomBar {
            MnksContinueDialog.Builder(mContext)
                .setContinueTo {
                    onBackPressed()
                }.create().show()

        }.initCenterTitle("")



        fgs.add(MnksListenStartFragment.newInstance("第一部分","听力部分",""))




        fgs.add(MnksListenerTwoStartFragment.newInstance("https://cdn.example/audio/sample.mp3","第一大题","听力C1","听力"))

        // Hides the countdown area with INVISIBLE, which keeps its layout space; unlike GONE, the
        // views below do not shift.
        showDaoJishi(false)


        fgs.add(MnksListenStartFragment.newInstance("第三部分","口语部分",""))
        fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 1",""))
        fgs.clear()



        fgs.add(KouYuTask1Fragment.newInstance(
            null,
            "Task 1",
            15,
            45
        ))



        fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 2",""))
        fgs.add(KouYuTask2ReadingMaterialsFragment.newInstance(
            null,
            "Task 2",
            45
        ))
        fgs.clear()
        fgs.add(MnksListenerTwoStartFragment.newInstance("https://cdn.example/audio/sample.mp3","Task 2","听力材料",""))


        fgs.add(KouYuTask1Fragment.newInstance(
            null,
            "Task 2",
            30,
            60
        ))


        fgs.clear()
        fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 4",""))
        fgs.add(MnksListenerTwoStartFragment.newInstance("https://cdn.example/audio/sample.mp3","Task 4","听力材料",""))
        fgs.add(KouYuTask1Fragment.newInstance(
            null,
            "Task 4",
            20,
            60,false
        ))

        // Swiping is turned off, so the user can only move through pages via nextPage or
        // setCurrentItem calls.
        viewBinding.vpQuestion.isUserInputEnabled = false
        viewBinding.vpQuestion.adapter = MyViewPagerAdapter(this,fgs)






    }


    /**
     * Requests the two parts separately through examSpokenList. The first callback builds
     * listening pages with initTingli and installs an adapter. The second builds speaking pages
     * inline, following the same per-task layout as initKouYu. Both onFail handlers do nothing.
     */
    fun myTest(){




        mViewModel.examSpokenList("1", "1",object : MyHttpCallBack<ArrayList<KouYuResp>>(){
            override fun onSuccess(data: ArrayList<KouYuResp>, msg: String) {


                initTingli(data)



                viewBinding.vpQuestion.isUserInputEnabled = false
                viewBinding.vpQuestion.adapter = MyViewPagerAdapter(this@MListenActivity,fgs)


            }

            override fun onFail(msg: String) {


            }

        })



        mViewModel.examSpokenList("1", "2",object : MyHttpCallBack<ArrayList<KouYuResp>>(){
            override fun onSuccess(data: ArrayList<KouYuResp>, msg: String) {

                // An empty response adds no pages and leaves the current adapter in place.
                if (data.isNotEmpty()){

                    fgs.add(MnksListenStartFragment.newInstance("第三部分","口语部分",""))

                    fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 1",""))



                    // Each question copies its section's shared fields before being given to its
                    // fragment, so a page needs only the question object.
                    data[0].apply {

                        list.forEach {question->
                            question.examCategory = this.examCategory
                            question.moduleType = this.moduleType
                            question.title = this.title
                            question.original = this.original
                            question.listenMaterials = this.listenMaterials

                            fgs.add(KouYuTask1Fragment.newInstance(
                                question,
                                "Task 1",
                                15,
                                45
                            ))
                        }


                    }


                    data[1].apply {


                        list.forEach {question->
                            question.examCategory = this.examCategory
                            question.moduleType = this.moduleType
                            question.title = this.title
                            question.original = this.original
                            question.listenMaterials = this.listenMaterials
                            fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 2",""))
                            fgs.add(KouYuTask2ReadingMaterialsFragment.newInstance(
                                question,
                                "Task 2",
                                45

                            ))

                            // Inside apply, the unqualified listenMaterials resolves to the
                            // section's field, so every question in the section gets the same
                            // listening page.
                            fgs.add(MnksListenerTwoStartFragment.newInstance(listenMaterials,"Task 2","听力材料",""))



                            fgs.add(KouYuTask1Fragment.newInstance(
                                question,
                                "Task 2",
                                30,
                                60
                            ))}


                    }


                    data[2].apply {

                        list.forEach {question->
                            question.examCategory = this.examCategory
                            question.moduleType = this.moduleType
                            question.title = this.title
                            question.original = this.original
                            question.listenMaterials = this.listenMaterials
                            fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 3",""))
                            fgs.add(KouYuTask2ReadingMaterialsFragment.newInstance(
                                question,
                                "Task 3",
                                45

                            ))

                            fgs.add(MnksListenerTwoStartFragment.newInstance(listenMaterials,"Task 3","听力材料",""))

                            fgs.add(KouYuTask1Fragment.newInstance(
                                question,
                                "Task 3",
                                30,
                                60
                            ))
                        }



                    }

                    fgs.clear()
                    data[3].apply {

                        list.forEach {question->
                            question.examCategory = this.examCategory
                            question.moduleType = this.moduleType
                            question.title = this.title
                            question.original = this.original
                            question.listenMaterials = this.listenMaterials
                            fgs.add(MnksListenStartFragment.newInstance("口语部分","Task 4",""))


                            fgs.add(MnksListenerTwoStartFragment.newInstance(listenMaterials,"Task 4","听力材料",""))



                            fgs.add(KouYuTask1Fragment.newInstance(
                                question,
                                "Task 4",
                                20,
                                60,false
                            ))
                        }





                    }

                    // Logs the final page count.
                    Logger.e("fgs-->${fgs.size}")




                    viewBinding.vpQuestion.isUserInputEnabled = false
                    // A new adapter is installed, so the pager shows the current contents of fgs.
                    viewBinding.vpQuestion.adapter = MyViewPagerAdapter(this@MListenActivity,fgs)
                }


            }

            override fun onFail(msg: String) {


            }

        })





    }

    /**
     * Builds the listening pages: an audio intro page for each section,
     * followed by one choice page per question.
     */
    private fun initTingli(data: ArrayList<KouYuResp>){
        // A non-empty list must hold at least five sections, because indices 0 to 4 are read
        // through index++. Sections 0 and 2 get C headings and 1, 3 and 4 get L headings. An empty
        // list adds nothing.
        if (data.isNotEmpty()) {


            // Read and then incremented by each data[index++] call, so the five blocks take
            // sections 0, 1, 2, 3 and 4 in order.
            var index:Int = 0
            // Opening intro page of the listening part; the whole part starts at whatever size fgs
            // had before this call.
            fgs.add(MnksListenStartFragment.newInstance("第二部分", "听力部分", ""))

            //听力部分 C
            data[index++].apply resp@{


                // One audio intro page per section, playing that section's listenMaterials, placed
                // before its question pages.
                fgs.add(
                    MnksListenerTwoStartFragment.newInstance(
                        listenMaterials,
                        "第一大题",
                        "听力C1",
                        "听力"
                    )
                )

                // qId is zero-based and qTotal is the section size, so a three-question section
                // gives cIndex 0, 1, 2 with qTotal 3 for each.
                list.forEachIndexed {qId, question ->

                    question.apply {
                        // The resp label makes this refer to the section, not the question, which
                        // is the receiver of the inner apply.
                        examCategory = this@resp.examCategory
                        moduleType = this@resp.moduleType
                        title = this@resp.title
                        original = this@resp.original
                        listenMaterials = this@resp.listenMaterials

                        cIndex = qId
                        qTotal = this@resp.list.size
                    }
                    // One choice page per question, in list order.
                    fgs.add(MnksListenChoiceFragment.newInstance(question,"听力"))



                }
            }


            //听力部分 L
            data[index++].apply resp@{


                fgs.add(
                    MnksListenerTwoStartFragment.newInstance(
                        listenMaterials,
                        "第一大题",
                        "听力L1",
                        "听力"
                    )
                )

                list.forEachIndexed {qId, question ->

                    question.apply {
                        examCategory = this@resp.examCategory
                        moduleType = this@resp.moduleType
                        title = this@resp.title
                        original = this@resp.original
                        listenMaterials = this@resp.listenMaterials

                        cIndex = qId
                        qTotal = this@resp.list.size
                    }
                    fgs.add(MnksListenChoiceFragment.newInstance(question,"听力"))



                }
            }


            // Marks where the second group starts, for mIntervalPart1's finish dialog. For
            // example, with fgs empty beforehand, section 0 holding 3 questions and section 1
            // holding 4, the pages are 1 + (1 + 3) + (1 + 4) = 10, so the "第二大题" intro is at index
            // 10.
            mViewModel.tingliTwoIndex = fgs.size

            //听力部分 C
            data[index++].apply resp@{


                fgs.add(
                    MnksListenerTwoStartFragment.newInstance(
                        listenMaterials,
                        "第二大题",
                        "听力C2",
                        "听力"
                    )
                )

                list.forEachIndexed {qId, question ->

                    question.apply {
                        examCategory = this@resp.examCategory
                        moduleType = this@resp.moduleType
                        title = this@resp.title
                        original = this@resp.original
                        listenMaterials = this@resp.listenMaterials

                        cIndex = qId
                        qTotal = this@resp.list.size
                    }
                    fgs.add(MnksListenChoiceFragment.newInstance(question,"听力"))



                }
            }

            //听力部分 L
            data[index++].apply resp@{


                fgs.add(
                    MnksListenerTwoStartFragment.newInstance(
                        listenMaterials,
                        "第二大题",
                        "听力L2",
                        "听力"
                    )
                )

                list.forEachIndexed {qId, question ->

                    question.apply {
                        examCategory = this@resp.examCategory
                        moduleType = this@resp.moduleType
                        title = this@resp.title
                        original = this@resp.original
                        listenMaterials = this@resp.listenMaterials

                        cIndex = qId
                        qTotal = this@resp.list.size
                    }
                    fgs.add(MnksListenChoiceFragment.newInstance(question,"听力"))



                }
            }

            //听力部分 L
            data[index++].apply resp@{


                fgs.add(
                    MnksListenerTwoStartFragment.newInstance(
                        listenMaterials,
                        "第二大题",
                        "听力L3",
                        "听力"
                    )
                )

                list.forEachIndexed {qId, question ->

                    question.apply {
                        examCategory = this@resp.examCategory
                        moduleType = this@resp.moduleType
                        title = this@resp.title
                        original = this@resp.original
                        listenMaterials = this@resp.listenMaterials

                        cIndex = qId
                        qTotal = this@resp.list.size
                    }
                    fgs.add(MnksListenChoiceFragment.newInstance(question,"听力"))



                }
            }






        }

    }


    /**
     * A non-empty list must hold at least four tasks, read from indices 0 to 3. Task 1 adds one
     * answer page per question after two intro pages. Tasks 2 and 3 add four pages per question:
     * intro, reading, listening and answer. Task 4 adds three, with no reading page.
     */
    private fun initKouYu(data: ArrayList<KouYuResp>){
        if (data.isNotEmpty()) {


            fgs.add(MnksListenStartFragment.newInstance("第三部分", "口语部分", ""))

            fgs.add(MnksListenStartFragment.newInstance("口语部分", "Task 1", ""))


            data[0].apply {


                list.forEach { question ->
                    question.examCategory = this.examCategory
                    question.moduleType = this.moduleType
                    question.title = this.title
                    question.original = this.original
                    question.listenMaterials = this.listenMaterials

                    // The two numbers vary by task: Task 1 passes 15 and 45, Tasks 2 and 3 pass 30
                    // and 60, and Task 4 passes 20 and 60 plus false.
                    fgs.add(
                        KouYuTask1Fragment.newInstance(
                            question,
                            "Task 1",
                            15,
                            45
                        )
                    )
                }


            }


            data[1].apply {


                list.forEach { question ->
                    question.examCategory = this.examCategory
                    question.moduleType = this.moduleType
                    question.title = this.title
                    question.original = this.original
                    question.listenMaterials = this.listenMaterials
                    // The intro page repeats for every question, so a Task 2 with 2 questions adds
                    // 8 pages in total.
                    fgs.add(MnksListenStartFragment.newInstance("口语部分", "Task 2", ""))
                    fgs.add(
                        KouYuTask2ReadingMaterialsFragment.newInstance(
                            question,
                            "Task 2",
                            45

                        )
                    )

                    fgs.add(
                        MnksListenerTwoStartFragment.newInstance(
                            listenMaterials,
                            "Task 2",
                            "听力材料",
                            ""
                        )
                    )



                    fgs.add(
                        KouYuTask1Fragment.newInstance(
                            question,
                            "Task 2",
                            30,
                            60
                        )
                    )
                }


            }


            data[2].apply {

                list.forEach { question ->
                    question.examCategory = this.examCategory
                    question.moduleType = this.moduleType
                    question.title = this.title
                    question.original = this.original
                    question.listenMaterials = this.listenMaterials
                    fgs.add(MnksListenStartFragment.newInstance("口语部分", "Task 3", ""))
                    fgs.add(
                        KouYuTask2ReadingMaterialsFragment.newInstance(
                            question,
                            "Task 3",
                            45

                        )
                    )

                    fgs.add(
                        MnksListenerTwoStartFragment.newInstance(
                            listenMaterials,
                            "Task 3",
                            "听力材料",
                            ""
                        )
                    )

                    fgs.add(
                        KouYuTask1Fragment.newInstance(
                            question,
                            "Task 3",
                            30,
                            60
                        )
                    )
                }


            }


            data[3].apply {


                list.forEach { question ->
                    question.examCategory = this.examCategory
                    question.moduleType = this.moduleType
                    question.title = this.title
                    question.original = this.original
                    question.listenMaterials = this.listenMaterials
                    fgs.add(MnksListenStartFragment.newInstance("口语部分", "Task 4", ""))


                    fgs.add(
                        MnksListenerTwoStartFragment.newInstance(
                            listenMaterials,
                            "Task 4",
                            "听力材料",
                            ""
                        )
                    )



                    // The extra false argument is passed only for Task 4.
                    fgs.add(
                        KouYuTask1Fragment.newInstance(
                            question,
                            "Task 4",
                            20,
                            60, false
                        )
                    )
                }


            }






        }
    }






    /**
     * The default of -1 means "next page" and delegates to the imported nextPage extension. Any
     * other value jumps straight to that position with smooth scrolling off.
     */
    fun nextPage(index:Int = -1){
        if (index == -1)
            viewBinding.vpQuestion.nextPage(false)
        else
            viewBinding.vpQuestion.setCurrentItem(index,false)

    }

    /**
     * True when the pager shows the last entry of fgs; for example, with 20 pages it is true only
     * at index 19. Adding to fgs without rebuilding the adapter changes this answer.
     */
    fun isNextPageFlag():Boolean{
          return viewBinding.vpQuestion.currentItem == fgs.size - 1
    }



    /**
     * Shows or hides the countdown area; hidden uses INVISIBLE, so the layout keeps its space.
     */
    fun showDaoJishi(flag:Boolean){

        viewBinding.llDaojishi.visibility = if (flag) View.VISIBLE else View.INVISIBLE

    }


    override fun initLister() {

        // Each emission rebuilds every page: it clears fgs first, then, if the emission is
        // non-empty, reads it[0] as the listening data and it[1] as the speaking data, so a
        // non-empty emission must hold at least two lists.
        mViewModel.tingliKouYuPart
            .observe(this, Observer {it ->
                fgs.clear()

                // Because fgs was already cleared, an empty emission leaves the list empty while
                // the old adapter stays installed.
                if (it.isEmpty())
                return@Observer
                val listenData = it[0]
                val kouYuData = it[1]
                initTingli(listenData)
                // Taken after initTingli, so it is the index of the first speaking page; with
                // empty listening data it is 0.
                mViewModel.kouYuIndex = fgs.size
                initKouYu(kouYuData)

                viewBinding.vpQuestion.isUserInputEnabled = false
                // A new adapter over the rebuilt list replaces any previous one, so the pager
                // starts again from the list's first page.
                viewBinding.vpQuestion.adapter = MyViewPagerAdapter(this,fgs)



            })

        // Page-change callback with an empty body.
        viewBinding.vpQuestion.doOnPageChange {
        }



    }

    /**
     * The start, pause, resume and cancel helpers forward to the lazy timers, so the first call to
     * any of them creates that timer.
     */
    fun startPart1JiShi(){
        mIntervalPart1.start()
    }

    fun resumePart1JiShi(){
        mIntervalPart1.resume()
    }

    fun pausePart1JiShi(){
        mIntervalPart1.pause()
    }

    fun cancelPart1JiShi(){
        mIntervalPart1.cancel()
    }


    fun startPart2JiShi(){
        mIntervalPart2.start()
    }

    fun pausePart2JiShi(){
        mIntervalPart2.pause()
    }

    fun resumePart2JiShi(){
        mIntervalPart2.resume()
    }


    fun cancelPart2JiShi(){
        mIntervalPart2.cancel()
    }







    /**
     * Gives other code access to this activity's MnksPartViewModel instance.
     */
    fun getMViewMode(): MnksPartViewModel =  mViewModel




    /**
     * System back never leaves directly; only the dialog's exit action calls finish().
     */
    override fun onBackPressed() {
        mContinueDialog.show()
    }

    /**
     * Cancels both timers so they stop once the activity is destroyed. Because they are lazy, this
     * also creates any timer that was never used, only to cancel it.
     */
    override fun onDestroy() {
        super.onDestroy()

        cancelPart2JiShi()
        cancelPart1JiShi()


    }



}
