/*
 * Shows one topic's cover, name, description, progress and learner avatars, and lists its child
 * items from two sources: rows read from the local Room database on an IO coroutine, and the list
 * the view model publishes through childrenBeanData. On opening, it also stores this topic as the
 * current topic record for the user and type, and posts a sticky notifyTopicIndex event when that
 * record changes. Item actions call back into downloadFile, which builds one DownloadData per
 * non-empty audio URL and starts one request per file. They also call go2ReDo or go2ReDoRead,
 * which clear stored records before opening the answer or reading screen. initData reads the
 * lateinit pType and topicChildrenBean, which only initView assigns.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.TopicChildrenBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.ActivityTopicInfoBinding
import com.alvenia.toefl.network.HttpRequest
import com.alvenia.toefl.room.MyDBManager
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.room.dao.TopicIndexRecordDao
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.room.entity.TopicIndexRecord
import com.alvenia.toefl.ui.page.listening.GoListeningAnswerQuestionActivity
import com.alvenia.toefl.ui.viewmodel.TopicInfoViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadImg
import com.othershe.dutil.data.DownloadData
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopicInfoActivity : BaseVmActivity<TopicInfoViewModel>() {
    /**
     * Built on first use, which happens in initView when it is set as the adapter's empty view.
     */
    private val emptyView: View by lazy {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null)
        val content: TextView = emptyView.findViewById(R.id.content)
        content.text = getString(R.string.no_data_yet)
        emptyView
    }
    private val viewBinding: ActivityTopicInfoBinding by lazy { ActivityTopicInfoBinding.inflate(layoutInflater) }
    override fun layoutView() = viewBinding.root
    /**
     * Taken from the "type" extra; the values "3" and "4" hide the accuracy line, and any other
     * value shows it.
     */
    lateinit var pType: String
    private lateinit var topicChildrenBean: TopicChildrenBean

    /**
     * Comes from the shared topic database and is created on first access, which happens inside an
     * IO coroutine.
     */
    private val mIndexRecordDaoImpl: IndexRecordDao by lazy { MyDBManager.mTopicDb.getIndexRecord() }

    private val mTopicIndexRecordDaoImpl: TopicIndexRecordDao by lazy { MyDBManager.mTopicDb.getTopicIndexRecord() }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras are required: a missing "type" or "TopicChildrenBean" throws
        // NullPointerException through !! before any view is filled.
        pType = intent.getStringExtra("type")!!
        topicChildrenBean = intent.getParcelableExtra("TopicChildrenBean")!!
        viewBinding.listeningTopicinfoToolbar.toolbar.initCustomBar { onBackPressed() }
            .initRightTitle("").initCenterTitle("")
        // Runs concurrently on IO while the rest of initView fills the header.
        postSaveIndex()
        //领域封面
        viewBinding.tvCover.loadImg(this, topicChildrenBean.imageUrl)
        viewBinding.tvTopicName.text = topicChildrenBean.labelName
        viewBinding.tvDesc.text = topicChildrenBean.introduction
        if (pType == "4") {
            viewBinding.tvAccuracyBottom.visibility = View.GONE
        } else if (pType == "3") {
            viewBinding.tvAccuracyBottom.visibility = View.GONE
        } else {
            viewBinding.tvAccuracyBottom.visibility = View.VISIBLE
        }
        // For example, myTotal 3 and total 10 display as "3/10".
        viewBinding.tvProcess.text = "${topicChildrenBean.myTotal}/${topicChildrenBean.total}"
        viewBinding.tvPeopleLearn.text = MyStringUtil.getLearningNumStr(topicChildrenBean.learningNum.toDouble())
        // Only the first three avatar URLs reach the three image views; further entries are
        // ignored, and a shorter list leaves the remaining views untouched.
        topicChildrenBean.avatars.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    viewBinding.ivImageA.loadImg(this, s)
                }

                1 -> {
                    viewBinding.ivImageB.loadImg(this, s)

                }
                2 -> {
                    viewBinding.ivImageC.loadImg(this, s)

                }

            }
        }
        viewBinding.rvTopic.animation = null
        val rvTopic: RecyclerView = viewBinding.rvTopic
        // This first access creates the adapter, which is backed by mChildrenBeans.
        mChildrenBeanAdapter.setEmptyView(emptyView)
        lifecycleScope.launch(Dispatchers.IO) {
            val tmpList = ArrayList<ChildrenBean>()
            // The query runs off the main thread, filtered by the current user and this topic's
            // id.
            val mListeningChildrenBeans = MyDBManager.mTopicDb.getTopicChildrenBean().searchTopicChildrenBeanAll(Constant.userId, topicChildrenBean.id.toString())
            mListeningChildrenBeans.forEach { childRecord ->
                val tmpbean = ChildrenBean()
                // Rows whose pid differs from this topic's id are skipped, even though the query
                // already received that id.
                if (childRecord.pid == topicChildrenBean.id) {
                    with(tmpbean) {
                        index = childRecord.index
                        id = childRecord.id
                        typeLabel = childRecord.typeLabel
                        officalId = childRecord.officalId
                        title = childRecord.title
                        titleName = childRecord.titleName
                        answer = childRecord.answer
                        type = childRecord.type
                        version = childRecord.version
                    }
                    //已产生答题记录
                    val indexRecord: IndexRecord? =
                        mIndexRecordDaoImpl.getIndexRecord(childRecord.type_, Constant.userId, childRecord.id)
                    // With no answer record for the item's type_, user and id, total, userTotal
                    // and learnNumber keep the ChildrenBean defaults.
                    if (indexRecord != null) {
                        tmpbean.total = indexRecord.total
                        tmpbean.userTotal = indexRecord.userTotal
                        tmpbean.learnNumber = indexRecord.learnNumber
                    }
                    tmpList.add(tmpbean)
                }
            }
            // The adapter is changed only on the main thread, and all rows are added in one batch
            // after the loop.
            runOnUiThread {
                mChildrenBeanAdapter.addData(tmpList)
            }
        }
        rvTopic.adapter = mChildrenBeanAdapter
        lifecycleScope.launch { InitViewCoroutine(mChildrenBeanAdapter, this@TopicInfoActivity).run() }
    }

    override fun initData() {
        // Requests this topic's items for pType; the result arrives through childrenBeanData,
        // which initLister observes.
        mViewModel.accordingOfTheTopic(topicChildrenBean.id, pType)
    }

    internal val mChildrenBeans = ArrayList<ChildrenBean>()

    private val mChildrenBeanAdapter: ChildrenBeanAdapter by lazy {
        ChildrenBeanAdapter(
            this,
            R.layout.item_topic_info,
            mChildrenBeans
        )
    }

    /**
     * clickBean is not read. Because the refresh is posted to the main thread, download callbacks
     * on other threads can call this method.
     */
    internal fun notifyDowloadStatue(clickBean: ChildrenBean, index: Int) {
        runOnUiThread {
            mChildrenBeanAdapter.notifyItemChanged(index)
        }

    }


    override fun initLister() {
        // Each emission is appended to mChildrenBeans instead of replacing it, and a null list
        // throws through !!. The accuracy text is computed from the emitted list only.
        mViewModel.childrenBeanData.observe(this) { list ->
            mChildrenBeans.addAll(list!!)
            mChildrenBeanAdapter.notifyDataSetChanged()
            viewBinding.tvAccuracyBottom.text = HtmlCompat.fromHtml(
                "正确率 <font color='#00CCCF'>${
                    accuracyCalculation(
                        list
                    )
                }%</font>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }


    /**
     * The local named total collects userTotal, and userTotal collects total, so the result is the
     * sum of userTotal as a percentage of the sum of total. The Long division truncates before
     * formatting: sums of 2 and 3 give 200 / 3 = 66, which formats as "66.0". A zero in either sum
     * returns "0.0", so there is no division by zero.
     */
    private fun accuracyCalculation(list: ArrayList<ChildrenBean>): String {
        var total: Long = 0
        var userTotal: Long = 0
        list.forEach {
            total += it.userTotal
            userTotal += it.total
        }
        var accuracyCalculation = "0.0"
        if (0L == total || 0L == userTotal) {
            return accuracyCalculation
        }
        accuracyCalculation = DecimalFormat("0.0").format((total * 100) / userTotal)
        return accuracyCalculation
    }



    /**
     * Keeps one TopicIndexRecord per type and user that points at the topic opened last.
     */
    private fun postSaveIndex() {
        lifecycleScope.launch(Dispatchers.IO) {
            val byOfficalId: TopicIndexRecord? = mTopicIndexRecordDaoImpl.findTopicIndexRecord(pType,Constant.userId)
            if (byOfficalId != null) {
                // When the stored record already points at this topic, nothing is written and no
                // event is posted.
                if (byOfficalId.id != topicChildrenBean.id) {
                    byOfficalId.id = topicChildrenBean.id
                    byOfficalId.parentId = topicChildrenBean.parentId
                    mTopicIndexRecordDaoImpl.insertOne(byOfficalId)
                    // The event is posted as sticky data so a subscriber that registers later
                    // still receives it.
                    DataBus.with("notifyTopicIndex").postStickyData("notifyTopicIndex")
                }
            } else {
                val indexRecord: TopicIndexRecord = TopicIndexRecord()
                indexRecord.id = topicChildrenBean.id
                indexRecord.parentId = topicChildrenBean.parentId
                indexRecord.type = pType
                indexRecord.userId = Constant.userId
                mTopicIndexRecordDaoImpl.insertOne(indexRecord)
                DataBus.with("notifyTopicIndex").postStickyData("notifyTopicIndex")
            }
        }



    }


    /**
     * Handles only the main audio URL. When that URL is empty, it refreshes the row, shows a toast
     * and returns without starting a request.
     */
    private fun downloadFile_(
        pBean: OriginalInfoBean, clickBean: ChildrenBean, index: Int
    ) {

        val audioUrl = pBean!!.audioUrl
        if (TextUtils.isEmpty(audioUrl)) {
            notifyDowloadStatue(clickBean, index)
            showToast("下载地址为空")
            return
        }
        HttpRequest.executeAsync(
            TopicInfoActivityDownloadAudio(
                audioUrl,
                clickBean,
                pBean,
                this,index
            )
        )
    }

    /**
     * 批量下载文件 文件 网络地址
     */
    internal fun downloadFile(
        pBean: OriginalInfoBean, clickBean: ChildrenBean, index: Int
    ) {
        val downloadDatas = ArrayList<DownloadData>()

        val audioUrl = pBean!!.audioUrl
        //存储文件夹
        val saveParentPath = clickBean.saveParentPath
        // The folder must exist before downloads are queued. The subfolders are joined to this
        // path by plain concatenation, so saveParentPath has to end with a separator.
        FileUtils.createOrExistsDir(saveParentPath)

        val downloadData = DownloadData(
            audioUrl,
            saveParentPath,
            "audio.mp3"
        )
        downloadDatas.add(downloadData)

        //区分题目音频文件夹
        val questions = pBean!!.questions

        if (questions != null && questions!!.isNotEmpty()) {
            // Question files are named by questionId, so question 12 saves as questions/12.mp3.
            // Entries with empty audio are skipped, and if the folder cannot be created, no
            // question audio is queued.
            val questionsPath = saveParentPath + "questions/"
            if (FileUtils.createOrExistsDir(questionsPath)) {
                for (questionBean in questions!!) {
                    if (TextUtils.isEmpty(questionBean.questionAudio)) {
                        continue
                    }
                    val downloadData = DownloadData(
                        questionBean.questionAudio,
                        questionsPath,
                        questionBean.questionId.toString() + ".mp3"
                    )
                    downloadDatas.add(downloadData)
                }
            }
        }
        val readAudio = pBean!!.readAudio
        if (!TextUtils.isEmpty(readAudio)) {
            val readAudioPath = saveParentPath + "readAudio/"

            if (FileUtils.createOrExistsDir(readAudioPath)) {

                val readDownload = DownloadData(
                    readAudio,
                    readAudioPath,
                    "readAudio" + ".mp3"
                )

                downloadDatas.add(readDownload)
            }
        }

        // Question and read audio are queued only when non-empty, so ts is empty only when the
        // main audioUrl is empty.
        val ts = downloadDatas.filterNot { TextUtils.isEmpty(it.url) }
        if (ts.isEmpty()) {
            // In that case no request runs: the bean is written as resp.json unless that file
            // already exists, and the row is refreshed.
            val destPath = saveParentPath + "resp.json"
            // 文件不存在写入，否则什么都不做
            if (!FileUtils.isFileExists(destPath)) {
                FileIOUtils.writeFileFromString(destPath, GsonUtils.toJson(pBean))
            }
            notifyDowloadStatue(clickBean, index)
            return
        }


        // The same counter and the full list ts go to every request, so all tasks in this batch
        // share one count.
        val finishFileCount = Ref.IntRef()

        ts.forEach {
            HttpRequest.executeAsync(
                TopicInfoActivityDownloadFile(
                    it,
                    finishFileCount,
                    ts,
                    saveParentPath,
                    pBean,
                    this,
                    clickBean,
                    index
                )
            )
        }
    }


    /**
     * Inside one coroutine, it calls the two delete methods in order for the user, type_,
     * officalId and id, and only then opens the answer screen with the bean as "taskBean".
     */
    internal fun go2ReDo(clickChildren: ChildrenBean) {
        this@TopicInfoActivity.lifecycleScope.launch {
            mViewModel.delteIndexRecodrds(
                Constant.userId,
                clickChildren!!.type_,
                clickChildren!!.officalId.toString(),
                clickChildren!!.id.toString()
            )
            mViewModel.delteRecodrds(
                Constant.userId,
                clickChildren!!.type_,
                clickChildren!!.officalId.toString(),
                clickChildren!!.id.toString()
            )
            startActivity(
                Intent(
                    this@TopicInfoActivity,
                    GoListeningAnswerQuestionActivity::class.java
                ).apply {
                    putExtra("taskBean", clickChildren)

                })
        }
    }


    /**
     * Follows the same steps as go2ReDo, but opens ReadingActivity and builds the intent from
     * mContext.
     */
    internal fun go2ReDoRead(clickChildren: ChildrenBean) {

        this@TopicInfoActivity.lifecycleScope.launch {

            mViewModel.delteIndexRecodrds(
                Constant.userId,
                clickChildren!!.type_,
                clickChildren!!.officalId.toString(),
                clickChildren!!.id.toString()
            )
            mViewModel.delteRecodrds(
                Constant.userId,
                clickChildren!!.type_,
                clickChildren!!.officalId.toString(),
                clickChildren!!.id.toString()
            )

            startActivity(
                Intent(
                    mContext,
                    ReadingActivity::class.java
                ).apply {
                    putExtra("taskBean", clickChildren)

                })
        }
    }

}
