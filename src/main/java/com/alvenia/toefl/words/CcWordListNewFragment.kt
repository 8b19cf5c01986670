/*
 * Shows one book's words as a paged list inside CcWordsListNewActivity, with per-row audio, a
 * selection mode, show/hide display modes, sorting, PDF export and removal of selected words. A
 * single WordsWrongReq carries book id, page number, page size and sort type; initData,
 * pull-to-refresh and sort changes reset it to page 1, and the mCcWordListNew observer either
 * replaces or appends rows and advances the page. Public methods such as showCheckBox, selAll,
 * resetCheckBox, getSelWord and setDisplayModel change the state of the loaded rows, and counts go
 * back to the activity through setSum and setSelSum. One shared ExoPlayer plays a row's audio
 * while curIcon tracks the play icon currently animating, so only one icon animates at a time.
 */
package com.alvenia.toefl.words

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.databinding.FragmentWordListNewBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.ExportPdfBean
import com.alvenia.toefl.network.req.WordsWrongReq
import com.alvenia.toefl.ui.page.MyPdf2Activity
import com.alvenia.toefl.ui.page.WordInfoActivity
import com.alvenia.toefl.ui.view.VerticalDotsView
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.playDayVocieBlack
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class CcWordListNewFragment : BaseVmFragment<WListViewModel>(), SwipeRefreshLayout.OnRefreshListener {


    var mbookId = ""

    /**
     * Current sort type, copied into req.sortType; starts at 2 (A-Z) and changes only through the
     * sort popup.
     */
    var px = 2

    /**
     * Play icon of the row whose audio was last started; reset to the idle drawable when another
     * row is played or playback ends.
     */
    var curIcon: ImageView? = null
    var mtype = 0
    /**
     * Built on first access, so it reads mbookId and px at that moment; mbookId must already have
     * been set from the arguments in onCreateView. The same object is reused and mutated for every
     * page and sort request.
     */
    private val req by lazy {
        WordsWrongReq().apply {
            bookId = mbookId
            pageNum = 1
            pageSize = 10
            sortType = px
        }
    }


    /**
     * One player shared by all rows; it is released in onDestroy.
     */
    val exoPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .setSeekForwardIncrementMs(10000)
            .setSeekBackIncrementMs(10000)
            .build()
    }


    /**
     * Copied into selFlag of every row loaded while selection mode is on, so newly paged rows
     * follow the current select-all state.
     */
    var isSelAllWords = 0

    private val mAdapter by lazy {
        object : BaseQuickAdapter<BeiCiBean, BaseViewHolder>(R.layout.litem_words_list_new),
            LoadMoreModule {

            /**
             * Runs for every bound row, so all per-row state (check visibility, selection icon,
             * display mode) must be set on each branch, since recycled views keep the previous
             * row's state.
             */
            override fun convert(holder: BaseViewHolder, item: BeiCiBean) {

                holder.setText(R.id.tv_wordHead, item.wordHead)
                holder.setText(R.id.tv_one_tran, item.wordChineseMeaning)
                val icon = holder.getView<ImageView>(R.id.iv_check)
                // setGone with true hides the view, so the checkbox shows only for rows in
                // selection mode.
                if (item.showCheck) {
                    holder.setGone(R.id.iv_check, false)
                } else {
                    holder.setGone(R.id.iv_check, true)
                }


                val mVerticalDotsView = holder.getView<VerticalDotsView>(R.id.mVerticalDotsView)
                mVerticalDotsView.visibility = View.GONE
                val ivPlay = holder.getView<ImageView>(R.id.iv_play_word)
                // Stops the previous row's icon animation and restores its idle drawable before
                // this icon becomes curIcon, so two rows never animate at once.
                ivPlay.setOnClickListener { view ->
                    if (curIcon != null) {
                        curIcon!!.clearAnimation()
                        curIcon!!.background =
                            requireActivity().getDrawable(R.drawable.icon_voice_black_c)
                    }

                    curIcon = view as ImageView

                    view.playDayVocieBlack()


                    // A cached pronounceType of 2 picks the UK audio; any other value, including
                    // an unset one, picks the US audio.
                    val myPlayUrl =
                        if (2 == MyCacheUtil.getIntValue("pronounceType")) {
                            item.ukAudio
                        } else {
                            item.usAudio
                        }
                    exoPlayer.setMediaItem(MediaItem.fromUri(myPlayUrl))
                    exoPlayer.prepare()
                    // Once the new item is set and prepared, this branch pauses a running player,
                    // restarts a finished one from position 0, or otherwise starts playback.
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause() // 暂停播放
                    } else if (exoPlayer.playbackState == Player.STATE_ENDED) {
                        exoPlayer.seekTo(0) // 重置播放进度
                        exoPlayer.play() // 再次开始播放
                    } else {
                        exoPlayer.play() // 开始或恢复播放
                    }
                }

                // Both branches recount the selected rows of the whole list and report the total,
                // so each bind refreshes the activity's selected count; e.g. binding any row while
                // 3 rows have selFlag 1 reports 3.
                if (item.selFlag == 1) {
                    //已选中
                    icon.setImageResource(R.mipmap.icon_beici_selected)
                    val tot = data.count {
                        it.selFlag == 1
                    }
                    (requireActivity() as CcWordsListNewActivity).setSelSum(tot)
                } else {
                    // 未选中
                    icon.setImageResource(R.mipmap.icon_beici_unselected)
                    val tot = data.count {
                        it.selFlag == 1
                    }
                    (requireActivity() as CcWordsListNewActivity).setSelSum(tot)
                }


                // 0 全部显示 1 隐藏单词 2 隐藏释义 3 全部隐藏
                if (item.displayMode == 0) {
                    // v_hide0 and v_hide are placeholders shown in place of the hidden word and
                    // meaning; each mode shows exactly one of each pair.
                    holder.setGone(R.id.tv_wordHead, false)
                    holder.setGone(R.id.v_hide0, true)

                    holder.setGone(R.id.tv_one_tran, false)
                    holder.setGone(R.id.v_hide, true)
                }
                else if (item.displayMode == 1) {
                    holder.setGone(R.id.tv_wordHead, true)
                    holder.setGone(R.id.v_hide0, false)

                    holder.setGone(R.id.tv_one_tran, false)
                    holder.setGone(R.id.v_hide, true)
                }
                else if (item.displayMode == 2) {
                    holder.setGone(R.id.tv_wordHead, false)
                    holder.setGone(R.id.v_hide0, true)

                    holder.setGone(R.id.tv_one_tran, true)
                    holder.setGone(R.id.v_hide, false)
                }
                else if (item.displayMode == 3) {
                    holder.setGone(R.id.tv_wordHead, true)
                    holder.setGone(R.id.v_hide0, false)

                    holder.setGone(R.id.tv_one_tran, true)
                    holder.setGone(R.id.v_hide, false)
                } else {
                    // Any displayMode outside 0 to 3 is drawn like mode 0, with everything shown.
                    holder.setGone(R.id.tv_wordHead, false)
                    holder.setGone(R.id.v_hide0, true)

                    holder.setGone(R.id.tv_one_tran, false)
                    holder.setGone(R.id.v_hide, true)
                }


            }
        }


    }


    /**
     * 0 means normal mode, where a row tap opens the word's details; 1 means selection mode, where
     * a tap toggles the row's selection.
     */
    var myCheckBox = 0


    private val viewBinding by lazy {
        FragmentWordListNewBinding.inflate(layoutInflater)
    }


    /**
     * One popup reused by every showPop call; its content view is replaced each time.
     */
    private val mPopupWindow by lazy {
        PopupWindow(requireActivity())
    }


    override fun layoutId(): Int {
        return R.layout.fragment_word_list_new
    }

    companion object {

        /**
         * Arguments are read back in onCreateView; bookId must be present or the non-null
         * assertion there throws.
         */
        fun newInstance(bookId: String, type: Int): CcWordListNewFragment {
            val fragment = CcWordListNewFragment()
            val b = Bundle()
            b.putString("bookId", bookId)
            b.putInt("type", type)
            fragment.arguments = b
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mbookId = arguments?.getString("bookId")!!
        mtype = arguments?.getInt("type")!!
        return viewBinding.root

    }


    override fun initView(rootView: View) {
        viewBinding.rvWordsList.apply {
            adapter = mAdapter.apply {
                setOnItemClickListener { adapter, view, position ->
                    val item = data[position]
                    // 1 - selFlag flips 0 to 1 and 1 to 0. The second setSelSum argument tells the
                    // activity whether every loaded row is now selected, e.g. 10 of 10 gives true.
                    if (myCheckBox != 0) {
                        item.selFlag = 1 - item.selFlag
                        val tot = data.count {
                            it.selFlag == 1
                        }
                        (requireActivity() as CcWordsListNewActivity).setSelSum(
                            tot,
                            tot == data.size
                        )
                        mAdapter.notifyDataSetChanged()
                    } else {
                        startActivity(
                            Intent(
                                requireActivity(),
                                WordInfoActivity::class.java
                            ).apply {
                                // Opens the detail page for this word, passing wordId as an Int.
                                putExtra("wordId", item.wordId!!.toInt())
                            }
                        )
                    }
                }
            }
        }


    }

    override fun initData() {
        // Always restarts paging from the first page; the observer then replaces the list instead
        // of appending.
        req.pageNum = 1
        doLoadData(true)
    }

    fun reLoadData() {
        initData()
    }


    override fun initLister() {
        exoPlayer.addListener(object : Player.Listener {

            // Returns the animated icon to its idle drawable when the clip finishes on its own.
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    curIcon?.clearAnimation()
                    curIcon?.background =
                        requireActivity().getDrawable(R.drawable.icon_voice_black_c)
                }
            }
        })


        viewBinding.refreshlayout.setOnRefreshListener(this)
        viewBinding.rvWordsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh is allowed only when the first attached child's top is at or
                // below the list's top edge, e.g. a top of -30 after scrolling down disables it;
                // an empty list gives offset 0 and keeps it enabled.
                val topView = if (recyclerView.childCount == 0) null else recyclerView.getChildAt(0)
                val topOffset = topView?.top ?: 0
                viewBinding.refreshlayout.isEnabled = topOffset >= 0

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Load more sends the same req, whose pageNum the observer has already advanced after the
        // last successful page.
        mAdapter.loadMoreModule.setOnLoadMoreListener { doLoadData(false) }

        viewBinding.llPx.setOnClickListener {

            showPop(view = viewBinding.ivDown, px)
        }


        mViewModel.addNewWordsResp.observe(this) {
            showToast("加入生词本成功")
        }

        mAdapter.loadMoreModule.setOnLoadMoreListener { doLoadData(false) }


        // Updates the activity's total and stops the refresh spinner for each response.
        mViewModel.mCcWordListNew.observe(this) {

            //获取单词数据
            val cc = requireActivity() as CcWordsListNewActivity
            cc.setSum(it.countNum ?: 0)
            viewBinding.refreshlayout.isRefreshing = false
        }


        // Handles the rows: sets their selection-mode fields, then replaces or appends them and
        // decides whether more pages remain.
        mViewModel.mCcWordListNew.observe(this) {
            val list = it.twordRecites ?: emptyList()
            val cc = requireActivity() as? CcWordsListNewActivity
            cc?.setSum(it.countNum ?: 0)
            viewBinding.topSize.text = "全部 ${it.countNum ?: 0} 词"


            // New rows get showCheck and selFlag matching the current mode, so a page loaded
            // during selection matches the rows already shown.
            if (1 == myCheckBox) {
                list.forEach {
                    it.showCheck = true
                    it.selFlag = isSelAllWords
                }
            } else {
                list.forEach {
                    it.showCheck = false
                }
            }

            // req.pageNum still holds the page just requested, because it is advanced only after a
            // page arrives; a failed page is therefore requested again with the same number.
            if (req.pageNum == 1) {
                // 第一次加载
                mAdapter.data.clear()
                mAdapter.addData(list)

                // More pages are allowed only when this page was full and fewer rows than countNum
                // are loaded. With pageSize 10 and countNum 25: page 1 gives 10 rows (continue,
                // pageNum 2), page 2 gives 20 loaded (continue, pageNum 3), page 3 gives 5 rows
                // and ends loading. countNum must be non-null here.
                if (list.size >= req.pageSize && mAdapter.data.size < it.countNum!!) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    req.pageNum++
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }

            } else {
                mAdapter.addData(list)
                if (list.size >= req.pageSize && mAdapter.data.size < it.countNum!!) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    req.pageNum++
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }


        }


    }


    /**
     * Stops the spinner and marks a running load-more as failed so it can be retried, then leaves
     * the rest to the base handling.
     */
    override fun errorData(it: ErrorResultBean) {
        viewBinding.refreshlayout.isRefreshing = false
        if (mAdapter.loadMoreModule.isLoading) mAdapter.loadMoreModule.loadMoreFail()
        super.errorData(it)
    }


    /**
     * Toggles selection mode without changing selFlag; the total-count bar is hidden while
     * selecting and shown again on leaving.
     */
    fun showCheckBox() {
        if (myCheckBox == 0) {
            for (mItem in mAdapter.data) {
                mItem.showCheck = true
            }
            myCheckBox = 1
            showTopSize(0)

        } else {
            for (mItem in mAdapter.data) {
                mItem.showCheck = false
            }
            myCheckBox = 0
            showTopSize(1)

        }
        mAdapter.notifyDataSetChanged()


    }


    /**
     * Applies flag to every loaded row and returns the selected count: 0 for flag 0, otherwise the
     * number of loaded rows, e.g. 30 for 30 rows.
     */
    fun selAll(flag: Int): Int {
        for (mItem in mAdapter.data) {
            mItem.selFlag = flag
        }
        mAdapter.notifyDataSetChanged()
        return if (flag == 0) {
            0
        } else {
            mAdapter.data.size
        }
    }

    /**
     * Always leaves selection mode, whatever the current state; selFlag values are kept.
     */
    fun resetCheckBox() {
        myCheckBox = 0
        for (mItem in mAdapter.data) {
            mItem.showCheck = false
        }
        showTopSize(1)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the shared req as it stands, so callers set pageNum and sortType first.
     */
    private fun doLoadData(showLoading: Boolean) {

        mViewModel.wordsWrong(req)
    }


    /**
     * Applies only to rows already loaded; rows from later pages keep the displayMode they arrive
     * with.
     */
    fun setDisplayModel(displaModel: Int) {
        mAdapter.data.forEach {
            it.displayMode = displaModel
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Only rows already paged in can be returned.
     */
    fun getSelWord(): List<BeiCiBean> {
        return mAdapter.data.filter {
            it.selFlag == 1
        }
    }

    /**
     * 1 shows the total-count bar; any other value hides it.
     */
    fun showTopSize(flag: Int) {
        if (flag == 1) {
            viewBinding.llTopSize.visibility = View.VISIBLE
        } else {
            viewBinding.llTopSize.visibility = View.GONE
        }
    }

    /**
     * Builds the export from every loaded row, not only the selected ones, with usAudio passed in
     * the phonetic field.
     */
    fun exportPdf() {
        val list = mutableListOf<ExportPdfBean>()
        mAdapter.data.forEach {
            list.add(
                ExportPdfBean(
                    word = it.wordHead,
                    phonetic = it.usAudio,
                    definition = it.wordChineseMeaning
                )
            )
        }

        mViewModel.exportPdf(list, object : MyHttpCallBack<String>() {
            // On success the returned string is opened as a PDF URL with an empty title and
            // showShare set to -1.
            override fun onSuccess(data: String, msg: String) {
                startActivity(
                    Intent(requireContext(), MyPdf2Activity::class.java).apply {
                        // 传数据
                        putExtra("pdfUrl", data)
                        putExtra("titleStr", "")
                        putExtra("showShare", -1)
                    }
                )
                ToastUtils.showShort("操作成功")


            }

            override fun onFail(msg: String?) {
                // Shows the server's message, or the default text when it is null.
                ToastUtils.showShort(msg ?: "导出失败")
            }
        })


    }

    /**
     * Sends the wordId of each selected row.
     */
    fun removeCC() {

        // Only selected rows among those loaded are sent.
        val list = mutableListOf<Int>()
        getSelWord().forEach {
            list.add(it.wordId)
        }
        mViewModel.clearWrong(list, object : MyHttpCallBack<Int>() {
            override fun onSuccess(data: Int, msg: String) {
                // The list is touched only on the UI thread; after removal it stays out of
                // selection mode, which the activity has already left, and is reloaded from page 1.
                requireActivity().runOnUiThread {
                    resetCheckBox()
                    ToastUtils.showShort("操作成功")

                    req.pageNum = 1
                    initData()

                }

            }

            override fun onFail(msg: String?) {
            }
        })


    }

    /**
     * Pull-to-refresh reloads from page 1 with the current sort type.
     */
    override fun onRefresh() {
        reLoadData()

    }

    /**
     * Releases the shared player before the base teardown.
     */
    override fun onDestroy() {
        exoPlayer.release()
        super.onDestroy()
    }

    // 1:随机乱序 2:A-Z 排序 3:Z-A 排序
    private fun showPop(view: View, type: Int) {
        // A new content view is inflated on each call, so the row listeners below are bound to
        // fresh views every time the popup opens.
        val contentView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.pop_px, null)
        mPopupWindow.contentView = contentView
        mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background plus focusable and outside-touchable lets a tap outside the popup or the
        // back key dismiss it.
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.animationStyle = R.style.pop_add
        mPopupWindow.isFocusable = true
        mPopupWindow.isTouchable = true
        mPopupWindow.isOutsideTouchable = true
        // Shifts the popup 340 px to the left of the anchor (100 * 3.4 = 340).
        mPopupWindow.showAsDropDown(view, -(((100) * 3.4).toInt()), 0)

        val ll_0: View = contentView.findViewById(R.id.ll_0)
        val ll_1: View = contentView.findViewById(R.id.ll_1)
        val ll_2: View = contentView.findViewById(R.id.ll_2)

        val iv0 = contentView.findViewById<ImageView>(R.id.iv0)
        val iv1 = contentView.findViewById<ImageView>(R.id.iv1)
        val iv2 = contentView.findViewById<ImageView>(R.id.iv2)


        // Shows the checkmark and label for the current sort before any choice; the rows map as
        // ll_0 to 2 (A-Z), ll_1 to 3 (Z-A) and ll_2 to 1 (random).
        if (px == 2) {
            iv0.visibility = View.VISIBLE
            iv1.visibility = View.INVISIBLE
            iv2.visibility = View.INVISIBLE
            viewBinding.pxTips.text = "A-Z排序"

            mViewModel.clearCache()
        }
        if (px == 3) {
            iv0.visibility = View.INVISIBLE
            iv1.visibility = View.VISIBLE
            iv2.visibility = View.INVISIBLE
            viewBinding.pxTips.text = "Z-A排序"

            mViewModel.clearCache()
        }
        if (px == 1) {
            iv0.visibility = View.INVISIBLE
            iv1.visibility = View.INVISIBLE
            iv2.visibility = View.VISIBLE
            viewBinding.pxTips.text = "随机乱序"
            mViewModel.clearCache()
        }



        ll_0.setOnClickListener {
            // 1：随机乱序 2:A-Z 排序 3:Z-A 排序

            if (px != 2) {
                px = 2
                req.pageNum = 1
                req.sortType = px
                doLoadData(true)
                iv0.visibility = View.VISIBLE
                iv1.visibility = View.INVISIBLE
                iv2.visibility = View.INVISIBLE
                viewBinding.pxTips.text = "A-Z排序"
                mViewModel.clearCache()
            }
            mPopupWindow.dismiss()
        }
        ll_1.setOnClickListener {
            if (px != 3) {
                px = 3
                req.pageNum = 1
                req.sortType = px
                doLoadData(true)
                viewBinding.pxTips.text = "Z-A排序"
                iv0.visibility = View.INVISIBLE
                iv1.visibility = View.VISIBLE
                iv2.visibility = View.INVISIBLE
                mViewModel.clearCache()
            }
            mPopupWindow.dismiss()
        }
        ll_2.setOnClickListener {

            if (px != 1) {
                px = 1
                req.pageNum = 1
                req.sortType = px
                doLoadData(true)


                iv0.visibility = View.INVISIBLE
                iv1.visibility = View.INVISIBLE
                iv2.visibility = View.VISIBLE
                viewBinding.pxTips.text = "随机乱序"
                mViewModel.clearCache()
            }
            mPopupWindow.dismiss()


        }

    }


}
