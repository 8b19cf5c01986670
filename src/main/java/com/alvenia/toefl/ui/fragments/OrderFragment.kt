/*
 * Shows a sectioned, paged list of practice tasks for one type string passed in the fragment
 * arguments. Pages are loaded through SpokenViewModel.getOriginalList with one shared request
 * object whose pageNum moves forward after each full page. The observer turns each reply's groups
 * into header and child OriginalSection rows. A last-visited record from IndexRecordDao is used to
 * scroll to a row and to refresh the adapter. Other methods download a task's audio files and
 * write resp.json, or delete a task's records before reopening it.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.OriginalSection
import com.alvenia.toefl.bean.SpokenDlgItemBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.FragmentSpokenOrderBinding
import com.alvenia.toefl.network.HttpRequest
import com.alvenia.toefl.network.MyHttpManager
import com.alvenia.toefl.network.req.OriginalListReq
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.ui.dialog.NoDataTipsDialog
import com.alvenia.toefl.ui.dialog.SpokenDrawerDlg
import com.alvenia.toefl.ui.page.ReadingActivity
import com.alvenia.toefl.ui.page.listening.GoListeningAnswerQuestionActivity
import com.alvenia.toefl.ui.viewmodel.SpokenViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.othershe.dutil.data.DownloadData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class OrderFragment : BaseVmFragment<SpokenViewModel>() {

    companion object {
        /**
         * Stores the type under the "type" key, and onCreateView reads it back with !!. The
         * fragment therefore has to be built through this factory with a non-null type.
         */
        fun newInstance(type: String): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Opened when the first load comes back empty. Continue calls the host's checkVersion with
     * empty callbacks, and dismissing finishes the activity. The cast requires the host to be a
     * BaseVmActivity.
     */
    private val mNoDataTips: NoDataTipsDialog by lazy {
        NoDataTipsDialog.Builder(requireContext())
            .setContinueTo {
                (context as BaseVmActivity<*>).checkVersion({}, {})
            }
            .setDlgDissmissListener {
                requireActivity().finish()
            }
            .create()
    }


    override fun layoutId(): Int {
        return R.layout.fragment_spoken_order
    }

    lateinit var pType: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // pType has to be set here before req or any record lookup reads it, because req copies it
        // once, on first access.
        pType = arguments!!.getString("type")!!
        // Returns the lazily inflated binding, so every reference to viewBinding in this fragment
        // uses this same view tree.
        return viewBinding.root
    }

    internal val wxUtil by lazy {
        WXUtil(requireContext())
    }

    /**
     * Both deletions are called in order before the activity starts. They are keyed by user id,
     * type_, officalId and id, so officalId has to have been filled in by the list observer.
     */
    fun go2ReDo(clickChildren: ChildrenBean) {
        lifecycleScope.launch {
            mViewModel.delteIndexRecodrds(
                Constant.userId,
                clickChildren.type_,
                clickChildren.officalId.toString(),
                clickChildren.id.toString()
            )
            mViewModel.delteRecodrds(
                Constant.userId,
                clickChildren.type_,
                clickChildren.officalId.toString(),
                clickChildren.id.toString()
            )
            startActivity(
                Intent(
                    requireContext(), GoListeningAnswerQuestionActivity::class.java
                ).putExtra(
                    "taskBean", clickChildren
                )
            )
        }

    }

    /**
     * Same steps as go2ReDo, except that it opens ReadingActivity.
     */
    fun go2ReDoRead(clickChildren: ChildrenBean) {
        lifecycleScope.launch {
            mViewModel.delteIndexRecodrds(
                Constant.userId,
                clickChildren.type_,
                clickChildren.officalId.toString(),
                clickChildren.id.toString()
            )
            mViewModel.delteRecodrds(
                Constant.userId,
                clickChildren.type_,
                clickChildren.officalId.toString(),
                clickChildren.id.toString()
            )
            startActivity(
                Intent(
                    requireContext(), ReadingActivity::class.java
                ).putExtra(
                    "taskBean", clickChildren
                )
            )
        }

    }

    /**
     * Holds the header and child rows in display order. scrollToLastItem uses an index into this
     * list as the scroll position.
     */
    val mOriginalSectionData = ArrayList<OriginalSection>()

    internal val viewBinding: FragmentSpokenOrderBinding by lazy {
        FragmentSpokenOrderBinding.inflate(layoutInflater)
    }

    private val emptyView: View by lazy {
        LayoutInflater.from(requireActivity()).inflate(R.layout.empty_layout, null).apply {
            this.findViewById<TextView>(R.id.content).text = this.context.getString(R.string.no_data_yet)
        }
    }

    /**
     * Queried from IO coroutines in initView and notifyIndexRecord, never on the main thread.
     */
    val mIndexRecordDaoImpl: IndexRecordDao by lazy {
        IndexRecordDaoProvider()
    }

    /**
     * Created with an empty list, which buildSpokenDlgItemBeanDatas fills.
     */
    private val mSpokenDrawerDlg by lazy {

        val data = ArrayList<SpokenDlgItemBean>()
        SpokenDrawerDlg(requireContext(), data).apply {
            // A picked range reloads the list from its start to its end.
            mSpokenDlgItemClick = SpokenDlgClickListener(this@OrderFragment, this)
        }
    }

    /**
     * Backed directly by mOriginalSectionData, so the non-paging branch can add to that list and
     * call notifyDataSetChanged.
     */
    val mListAdapter: OrderSectionAdapter by lazy {
        OrderSectionAdapter(
            this,
            R.layout.item_spoken_head, R.layout.item_spoken_order, mOriginalSectionData
        )
    }

    /**
     * Built once and reused for every page. Only the observer changes pageNum, after a reply
     * holding at least pageSize groups.
     */
    internal val req by lazy {
        OriginalListReq().apply {
            type = pType
            pageSize = 69
            pageNum = 1
        }
    }

    override fun initView(rootView: View) {

        viewBinding.rvPractice.apply {
            animation = null
            mListAdapter.apply {
                setEmptyView(this@OrderFragment.emptyView)
                // Row taps are hooked up before any row is made: the adapter binds them as it makes rows.
                itemClick(this)
                // scrollToLastItem finds a row only once this value is set. If the lookup finishes
                // after the first page arrives, no scroll happens.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Restore the last visited task so the list can highlight it
                    lastSeqRc = mIndexRecordDaoImpl.findIndexRecord(pType, Constant.userId)
                }
            }.also {
                adapter = it
            }
        }
        viewBinding.run {
            // For any type other than "1" to "4", the heading keeps the text from the layout.
            when (pType) {
                "1" -> {
                    tvTypeName.text = String.format(
                        getString(R.string.practicealloralenglish), getString(R.string.read)
                    )
                }
                "2" -> {
                    tvTypeName.text = String.format(
                        getString(R.string.practicealloralenglish), getString(R.string.hearing)
                    )
                }
                "3" -> {
                    tvTypeName.text =
                        String.format(
                            getString(R.string.practicealloralenglish), getString(R.string.spokenlanguage)
                        )
                }
                "4" -> {
                    tvTypeName.text = String.format(
                        getString(R.string.practicealloralenglish), getString(R.string.writing)
                    )
                }
            }

        }

        // Paging is set up once the adapter is attached, so the load-more module belongs to the
        // adapter in use.
        initLoadMore()
    }

    override fun initData() {
        // The range dialog's items are added before the first request goes out.
        buildSpokenDlgItemBeanDatas()
        doLoadData(true)
    }

    fun doLoadData(showLoading: Boolean) {
        // Only the first load passes true; load-more requests pass false, so they show no loading
        // UI.
        mViewModel.getOriginalList(req, showLoading)
    }

    private fun buildSpokenDlgItemBeanDatas() {
        // The list order is what the dialog shows: an entry spanning 1 to 54 first, then tens
        // ranges running downward from 50-41 to 10-01.
        arrayListOf(SpokenDlgItemBean(1, 54, "全部练习")).apply {
            add(SpokenDlgItemBean(41, 50, "50-41"))
            add(SpokenDlgItemBean(31, 40, "40-31"))
            add(SpokenDlgItemBean(21, 30, "30-21"))
            add(SpokenDlgItemBean(11, 20, "20-11"))
            add(SpokenDlgItemBean(1, 10, "10-01"))
        }.apply { mSpokenDrawerDlg.addData(this) }
    }

    override fun initLister() {
        mViewModel.mOriginalListBeanData.observe(this) {
            // An empty reply on a populated list closes paging. Otherwise it opens the no-data
            // dialog instead of clearing the list. It is skipped while the activity is finishing
            // or the dialog is already up.
            if (it.isEmpty()) {
                if (mOriginalSectionData.isNotEmpty()) {
                    mListAdapter.loadMoreModule.loadMoreEnd(false)
                } else if (activity?.isFinishing != true && !mNoDataTips.isShowing) {
                    mNoDataTips.show()
                }
            } else {
                // Example: one group "A" with three children gives four rows. The header comes
                // first, then the children with indexChildren 1, 2 and 3, and childrenLast is true
                // only on the third. Every child also gets officalId set to its group's id.
                val tmpData = ArrayList<OriginalSection>().apply {
                    for (i in it) {
                        this.add(OriginalSection(true, i.name))
                        var mum = 0
                        val size = i.children.size
                        for (item in i.children) {
                            mum += 1
                            item.officalId = i.id
                            OriginalSection(false, item).apply {
                                indexChildren = mum
                                childrenLast = mum == size
                                // Only logs counts for children that have problems; it changes no
                                // row data.
                                if (item.problemNum > 0) {
                                    Logger.e(
                                        "tmpValue.problemNum:",
                                        " ${item.parentName}-->${item.type}--答对 ${item.answerNum}/${item.total}"
                                    )
                                }

                            }.also {
                                this.add(it)
                            }
                        }
                    }
                }
                // Paging branch: addData appends the rows. The count checked against pageSize is
                // the number of groups, not rows. Example: 69 groups advances pageNum to 2; 30
                // groups ends paging.
                if (mListAdapter.loadMoreModule.isEnableLoadMore) {
                    mListAdapter.addData(tmpData)
                    if (it.size < req.pageSize) {
                        mListAdapter.loadMoreModule.loadMoreEnd(false)
                    } else {
                        mListAdapter.loadMoreModule.loadMoreComplete()
                        req.pageNum++
                    }
                } else {
                    // With paging off, rows go straight into the backing list, the whole list is
                    // redrawn, and paging stays closed.
                    mOriginalSectionData.addAll(tmpData)
                    mListAdapter.notifyDataSetChanged()
                    mListAdapter.loadMoreModule.loadMoreEnd(false)
                }
                // Scrolls only while mOriginalSectionData holds exactly this reply's rows, as when
                // the first page lands in an empty list. Later pages leave the scroll position
                // alone.
                if (mOriginalSectionData.size == tmpData.size) scrollToLastItem()
            }
        }

        viewBinding.llAllOralEnglish.click {
            // The popup is anchored at the tapped view. While it is open, the heading uses
            // R.color.c_141623 at normal weight; after dismissal, it goes back to R.color.c_FF4646
            // in bold.
            XPopup.Builder(requireContext()).atView(it).isLightStatusBar(true).setPopupCallback(
                object : SimpleCallback() {
                    override fun onCreated(popupView: BasePopupView?) {
                        viewBinding.tvTypeName.run {
                            setTextColor(requireContext().getColor(R.color.c_141623))
                            typeface = Typeface.DEFAULT
                        }
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        viewBinding.tvTypeName.run {
                            setTextColor(requireContext().getColor(R.color.c_FF4646))
                            typeface = Typeface.DEFAULT_BOLD
                        }
                    }
                }
            ).asCustom(mSpokenDrawerDlg).show()
        }
        // Each post on the "notifyIndex" channel rechecks the last-visited record, and
        // notifyIndexRecord refreshes the list only if that record changed.
        DataBus.with("notifyIndex").observerSticky(this, true) {
            notifyIndexRecord()
        }
    }

    private fun scrollToLastItem() {
        mOriginalSectionData.run {
            var index = 0
            // index is raised before the check, so index - 1 is the row's position. Example: a
            // match on the third row gives index 3 and scrolls to position 2. Only the first match
            // counts.
            for (item in this) {
                index++
                val tmpBean = item.bean
                if (tmpBean is ChildrenBean) {
                    if (mListAdapter.lastSeqRc != null) {
                        if (tmpBean.id == mListAdapter.lastSeqRc?.taskId) {
                            viewBinding.rvPractice.scrollToPosition(index - 1)
                            break
                        }
                    }
                }
            }
        }
    }

    private fun initLoadMore() {
        mListAdapter.loadMoreModule.run {
            // Each load-more request sends the current req without a loading dialog. The observer
            // decides whether paging continues.
            setOnLoadMoreListener {
                doLoadData(false)
            }
            isAutoLoadMore = true
            // No load-more is triggered while the first page does not fill the screen.
            isEnableLoadMoreIfNotFullPage = false
        }
    }

    override fun errorData(it: ErrorResultBean) {
        super.errorData(it)
        // Marks the load in progress as failed, so the load-more footer can retry with the same
        // pageNum.
        mListAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * runOnUiThread lets callers on any thread refresh a single row. Nothing happens once the
     * fragment has no activity.
     */
    fun notifyDowloadStatue(clickBean: ChildrenBean, index: Int) {
        activity?.runOnUiThread {
            mListAdapter.notifyItemChanged(index)
        }

    }

    /**
     * Paths are built by plain concatenation, so saveParentPath must end with a separator. The
     * files are audio.mp3 at the root, questions/<questionId>.mp3, and readAudio/readAudio.mp3.
     */
    fun downloadFile(pBean: OriginalInfoBean, clickBean: ChildrenBean, index: Int) {
        val downloadList = ArrayList<DownloadData>()
        val saveParentPath = clickBean.saveParentPath
        val createOrExistsDir = FileUtils.createOrExistsDir(saveParentPath)
        Logger.e("audioFlag", "$createOrExistsDir-->$saveParentPath")
        downloadList.add(
            DownloadData(
                pBean.audioUrl, saveParentPath, "audio.mp3"
            )
        )
        //加入题目资源
        pBean.questions?.run {
            if (isNotEmpty()) {
                (saveParentPath + "questions/").run {
                    // Question audio is queued only if the subdirectory exists or can be created,
                    // and blank question URLs are skipped.
                    if (FileUtils.createOrExistsDir(this)) {
                        pBean.questions.orEmpty().forEach { pQBean ->
                            if (!TextUtils.isEmpty(pQBean.questionAudio)) {
                                downloadList.add(
                                    DownloadData(
                                        pQBean.questionAudio, this, "${pQBean.questionId}.mp3"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        //加入朗读内容音频
        pBean.readAudio?.run {
            if (!TextUtils.isEmpty(this)) {
                (saveParentPath + "readAudio/").run {
                    if (FileUtils.createOrExistsDir(this)) {
                        downloadList.add(
                            DownloadData(pBean.readAudio, this, "readAudio.mp3")
                        )
                    }
                }

            }
        }
        //第一次过滤_有效的url
        downloadList.filter {
            // audioUrl is queued without a check, so a blank main audio URL is dropped here
            // together with any others.
            !TextUtils.isEmpty(it.url)
        }.apply {
            //下载完毕存储json以及通知列表更新
            if (isNotEmpty()) {
                // Each file counts toward one shared total; the last one writes resp.json.
                val downloadIndex = Ref.IntRef()
                forEach {
                    // Every request shares the counter, the filtered list, the target folder and
                    // the row index, so the requests can tell when they have all finished.
                    HttpRequest.executeAsync(DownloadFileRequest(it, downloadIndex, this, saveParentPath, pBean, this@OrderFragment, clickBean, index))
                }
            } else {
                (saveParentPath + "resp.json").run {
                    if (!FileUtils.isFileExists(this)) {
                        FileIOUtils.writeFileFromString(
                            this,
                            GsonUtils.toJson(pBean)
                        )
                    }
                }
                notifyDowloadStatue(clickBean, index)
            }
        }
    }

    private fun notifyIndexRecord() {
        lifecycleScope.launch(Dispatchers.IO) {
            mIndexRecordDaoImpl.findIndexRecord(pType, Constant.userId).also {
                val tmpData = it?.taskId
                // An unchanged taskId, including both being null, returns without touching the
                // adapter.
                if (tmpData == mListAdapter.lastSeqRc?.taskId) {
                    return@launch
                }
                mListAdapter.lastSeqRc = it
                Logger.e("mListAdapter", "${Thread.currentThread().name}")
                // The stored record is updated on the IO thread, but the adapter refresh moves to
                // the main thread.
                withContext(Dispatchers.Main) {
                    NotifyAdapterTask(this@OrderFragment)()
                }
            }

        }
    }

}
