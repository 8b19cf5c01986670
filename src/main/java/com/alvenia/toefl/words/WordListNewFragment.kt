/*
 * Shows one paged word list of a book inside WordsListNewActivity, reusing one request object for
 * every page and appending only words not already listed. onCreateView reads the arguments.
 * initView wires the adapter and refresh look, initLister wires the player, scrolling, sort popup,
 * paging and view-model observers, and initData asks for page 1. The host activity drives
 * selection mode, select-all, display mode, export and reloads through the public members, and the
 * fragment reports selection counts and totals back to it. One ExoPlayer serves all rows, and
 * curIcon remembers whose speaker icon is animating.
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
import com.alvenia.toefl.ui.page.MyPdf2Activity
import com.alvenia.toefl.ui.page.WordInfoActivity
import com.alvenia.toefl.ui.view.VerticalDotsView
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.loadColor
import com.alvenia.toefl.utils.playDayVocieBlack
import com.alvenia.toefl.words.bean.WListReq
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * Pull-to-refresh reaches onRefresh because initLister registers this fragment as the refresh
 * listener.
 */
class WordListNewFragment : BaseVmFragment<WListViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    override fun layoutId() = R.layout.fragment_word_list_new

    companion object {
        /**
         * Stores the three values under the keys onCreateView reads back. An empty bottomStr gives
         * rows with review dots, while a non-empty one gives rows whose head word is coloured by a
         * status flag.
         */
        fun newInstance(
            bookId: String,
            type: Int,
            bottomStr: String
        ): WordListNewFragment {
            val fragment = WordListNewFragment()
            val bundle = Bundle()
            bundle.putString("bookId", bookId)
            bundle.putInt("type", type)
            bundle.putString("bottomStr", bottomStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The speaker icon of the row that last started audio. It is reset to the idle drawable when
     * another row is tapped or playback ends.
     */
    var curIcon: ImageView? = null
    var mbookId = ""
    var mtype = 0
    var bottomStr = ""

    /**
     * Computed once, on first access, so bottomStr must already hold the argument by then; req
     * copies it when built. Exactly three labels map to 1, 2 and 3, and any other text, including
     * empty, gives 0.
     */
    val wordType_: Int by lazy {
        when (bottomStr) {
            "开始随身听" -> 1
            "开始速刷" -> 2
            "开始拼写" -> 3
            else -> 0
        }
    }

    /**
     * When 1, rows show check marks and a tap toggles selection instead of opening the word's
     * details.
     */
    var myCheckBox = 0//0-无 1-有
    /**
     * Copied into selFlag of every newly loaded row while selection mode is on, so later pages
     * follow this value.
     */
    var isSelAllWords = 0//全选还是取消全选
    /**
     * Also sent as req.sortType. showPop ties 2, 3 and 1 to its first, second and third rows.
     */
    var px = 2 //排序1：乱序 2：A-Z 3：Z-A

    /**
     * Built lazily, at the latest in initLister when the listener is added, and released in
     * onDestroy. Both seek increments are 10 seconds.
     */
    val exoPlayer: ExoPlayer by lazy {
        (ExoPlayer.Builder(requireContext())
            .setSeekForwardIncrementMs(10000)
            .setSeekBackIncrementMs(10000)
            .build())
    }

    /**
     * Shared by every page load: pageNum goes back to 1 for refresh or re-sort and rises by one
     * after a page that leaves more words to fetch. bookId, type, wordType and sortType are copied
     * on first access, so the arguments must be read before that.
     */
    private val req by lazy {
        WListReq().apply {
            bookId = mbookId
            type = mtype
            pageNum = 1
            wordType = this@WordListNewFragment.wordType_
            sortType = px
        }
    }

    /**
     * One popup reused each time the sort menu opens; showPop gives it a fresh content view every
     * time.
     */
    private val mPopupWindow: PopupWindow by lazy {
        PopupWindow(requireActivity())
    }

    /**
     * LoadMoreModule supplies the paging footer whose listener, set in initLister, calls
     * doLoadData(false).
     */
    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<BeiCiBean, BaseViewHolder>(R.layout.litem_words_list_new),
            LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: BeiCiBean) {
                holder.setText(R.id.tv_wordHead, item.wordHead)
                holder.setText(R.id.tv_one_tran, item.wordChineseMeaning)
                val ivCheck = holder.getView<ImageView>(R.id.iv_check)
                // setGone(id, true) hides the view, so the check mark shows only while showCheck
                // is set.
                if (item.showCheck)
                    holder.setGone(R.id.iv_check, false)
                else
                    holder.setGone(R.id.iv_check, true)
                val mVerticalDotsView = holder.getView<VerticalDotsView>(R.id.mVerticalDotsView)
                // The empty-bottomStr case shows review progress dots. Otherwise the dots are
                // hidden and the head word takes c_FF10CB7D when the flag for the mode named in
                // bottomStr equals 1, and c_141623 in every other case.
                if (bottomStr == "") {
                    mVerticalDotsView.visibility = View.VISIBLE
                    mVerticalDotsView.reviewCount = item.reviewCount
                    mVerticalDotsView.reviewWordType = item.reviewWordType
                    mVerticalDotsView.isRecite = item.isRecite
                    mVerticalDotsView.isReview = item.isReview
                } else {
                    mVerticalDotsView.visibility = View.GONE
                    if (bottomStr.contains("随身听")) {
                        if (item.listenStatus == 1)
                            holder.setTextColor(
                                R.id.tv_wordHead, resources.getColor(R.color.c_FF10CB7D)
                            )
                        else
                            holder.setTextColor(
                                R.id.tv_wordHead,
                                resources.getColor(R.color.c_141623)
                            )
                    } else if (bottomStr.contains("速刷")) {
                        if (item.isQuickBrush == 1)
                            holder.setTextColor(
                                R.id.tv_wordHead, resources.getColor(R.color.c_FF10CB7D)
                            )
                        else
                            holder.setTextColor(
                                R.id.tv_wordHead,
                                resources.getColor(R.color.c_141623)
                            )
                    } else if (bottomStr.contains("拼写")) {
                        if (item.isSpell == 1)
                            holder.setTextColor(
                                R.id.tv_wordHead, resources.getColor(R.color.c_FF10CB7D)
                            )
                        else
                            holder.setTextColor(
                                R.id.tv_wordHead,
                                resources.getColor(R.color.c_141623)
                            )
                    } else {
                        holder.setTextColor(
                            R.id.tv_wordHead, resources.getColor(R.color.c_141623)
                        )
                    }
                }
                Logger.e("item.reviewCount=>${item.reviewCount}")

                // The listener is replaced on every bind, so a recycled row plays the word it
                // currently shows. A tap restores the previous icon's drawable, animates the
                // tapped one, and loads ukAudio when pronounceType is 2, usAudio otherwise.
                holder.getView<ImageView>(R.id.iv_play_word).setOnClickListener { v ->
                    if (curIcon != null) {
                        curIcon!!.clearAnimation()
                        curIcon!!.background = requireActivity().getDrawable(R.drawable.icon_voice_black_c)
                    }
                    curIcon = v as ImageView
                    v.playDayVocieBlack()
                    val url = if (2 == MyCacheUtil.getIntValue("pronounceType")) {
                        item.ukAudio
                    } else {
                        item.usAudio
                    }
                    // The tapped word's clip replaces whatever item the shared player held.
                    exoPlayer.setMediaItem(MediaItem.fromUri(url))
                    exoPlayer.prepare()
                    if (exoPlayer.isPlaying) exoPlayer.pause()
                    else {
                        if (exoPlayer.playbackState == Player.STATE_ENDED) {
                            exoPlayer.seekTo(0)//这里还要处理播放结束之后，点击的要重新播放（暂停==》开始）
                            exoPlayer.play()
                        } else exoPlayer.play()
                    }
                }

                // Each bound row recounts selected rows over all loaded data and reports the count
                // and whether every row is selected. With 3 of 10 selected it sends (3, false).
                // Both branches report alike; only the check icon differs.
                if (item.selFlag == 1) {
                    ivCheck.setImageResource(R.mipmap.icon_beici_selected)
                    val selectNum = data.count { it.selFlag == 1 }
                    val selectAll = selectNum == data.size
                    (requireActivity() as WordsListNewActivity).setSelSum(
                        selectNum,
                        selectAll
                    )
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_beici_unselected)
                    val selectNum = data.count { it.selFlag == 1 }
                    val selectAll = selectNum == data.size
                    (requireActivity() as WordsListNewActivity).setSelSum(
                        selectNum,
                        selectAll
                    )
                }
//                0-全显   1-盖词头   2-盖意思   3-全隐
                if (item.displayMode == 0) {
                    // Mode 0 and any unknown value show both texts and hide both covers. Mode 1
                    // covers the head word with v_hide0, mode 2 covers the meaning with v_hide,
                    // and mode 3 covers both.
                    holder.setGone(R.id.tv_wordHead, false)
                    holder.setGone(R.id.v_hide0, true)
                    holder.setGone(R.id.tv_one_tran, false)
                    holder.setGone(R.id.v_hide, true)
                } else if (item.displayMode == 1) {
                    holder.setGone(R.id.tv_wordHead, true)
                    holder.setGone(R.id.v_hide0, false)
                    holder.setGone(R.id.tv_one_tran, false)
                    holder.setGone(R.id.v_hide, true)
                } else if (item.displayMode == 2) {
                    holder.setGone(R.id.tv_wordHead, false)
                    holder.setGone(R.id.v_hide0, true)
                    holder.setGone(R.id.tv_one_tran, true)
                    holder.setGone(R.id.v_hide, false)
                } else if (item.displayMode == 3) {
                    holder.setGone(R.id.tv_wordHead, true)
                    holder.setGone(R.id.v_hide0, false)
                    holder.setGone(R.id.tv_one_tran, true)
                    holder.setGone(R.id.v_hide, false)
                } else {
                    holder.setGone(R.id.tv_wordHead, false)
                    holder.setGone(R.id.v_hide0, true)
                    holder.setGone(R.id.tv_one_tran, false)
                    holder.setGone(R.id.v_hide, true)
                }
            }
        }
    }

    /**
     * Lazy, so onCreateView returns the same root view on every call.
     */
    private val viewBinding: FragmentWordListNewBinding by lazy {
        FragmentWordListNewBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // req and wordType_ copy these fields when first accessed, so they must be filled here
        // first. A fragment built without newInstance's bundle stops here on the non-null
        // assertions.
        mbookId = arguments?.getString("bookId")!!
        mtype = arguments?.getInt("type")!!
        bottomStr = arguments?.getString("bottomStr")!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        viewBinding.refreshlayout.let {
            //刷新控件 设置颜色效果
            it.setColorSchemeColors(
                loadColor(requireContext(), R.color.c_00cccf),
                loadColor(requireContext(), R.color.c_00cccf),
                loadColor(requireContext(), R.color.c_00cccf)
            )
            //刷新控件 设置进度圈背景色
            it.setProgressBackgroundColorSchemeColor(Color.WHITE)
            //设置刷新圈大小
            it.setSize(SwipeRefreshLayout.DEFAULT)
            //设置触发刷新的下拉距离
            it.setDistanceToTriggerSync(100)
        }

        viewBinding.rvWordsList.adapter = mAdapter.apply {
            // In selection mode a tap flips selFlag (1 - 0 = 1, 1 - 1 = 0), reports the new totals
            // to the host and rebinds all rows. Otherwise it opens WordInfoActivity with the
            // word's id.
            setOnItemClickListener { _, _, position ->
                val itemData = data[position]
                if (myCheckBox != 0) {
                    itemData.selFlag = 1 - itemData.selFlag//让改变
                    val selectNum = data.count { it.selFlag == 1 }
                    val selectAll = selectNum == data.size
                    (requireActivity() as WordsListNewActivity).setSelSum(
                        selectNum,
                        selectAll
                    )
                    notifyDataSetChanged()
                } else {
                    val intent = Intent(requireActivity(), WordInfoActivity::class.java)
                    intent.putExtra("wordId", itemData.wordId)
                    startActivity(intent)
                }
            }
        }
    }

    override fun initData() {
        // Going back to page 1 makes the list observer clear the rows before adding the response.
        req.apply { pageNum = 1 }
        doLoadData(true)
    }

    /**
     * Public entry for the host to reload from the first page with the current sort.
     */
    fun reLoadData() {
        initData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The player is released before the fragment is torn down.
        exoPlayer.release()
        super.onDestroy()
    }

    override fun initLister() {
        // When a clip finishes, the remembered icon stops animating and gets its idle drawable
        // back; curIcon itself is kept.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {//播放结束
                    curIcon?.clearAnimation()
                    curIcon?.background = requireActivity().getDrawable(R.drawable.icon_voice_black_c)
                }
            }
        })
        viewBinding.rvWordsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Refresh is allowed only while the first attached child's top is at or below the
                // list's top edge. With no children, top counts as 0, so an empty list can still
                // be pulled to refresh.
                val position = if (recyclerView.childCount == 0) {
                    null
                } else
                    recyclerView.getChildAt(0)
                val top = if (null == position) 0 else position.top
                viewBinding.refreshlayout.isEnabled =
                    top >= 0//可以理解为recyclerView的positionView到父盒子的距离，最上面时，等于0 ，top越大说明越往下滑动
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        viewBinding.refreshlayout.setOnRefreshListener(this)

        // Opens the sort menu under the arrow view.
        viewBinding.llPx.setOnClickListener {
            showPop(viewBinding.ivDown, px)
        }
        // Fetches whatever page req.pageNum currently points at.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            doLoadData(false)
        }
        // After the server accepts the words, the host's qxClick is called.
        mViewModel.addNewWordsResp.observe(this) {
            showToast("加入生词本成功")
            (activity as WordsListNewActivity).qxClick()
        }
        // Handles every page response, whether from refresh, re-sort or load-more, and always
        // stops the refresh spinner.
        mViewModel.mwordWordListNew.observe(this) {
            val twordRecites = it.twordRecites
            viewBinding.refreshlayout.isRefreshing = false
            (requireActivity() as? WordsListNewActivity)!!.wordCounts[mtype.toString()] = it.countNum ?: 0
            if (mtype == 0) (requireActivity() as? WordsListNewActivity)!!.setSum(it.countNum ?: 0)
            viewBinding.topSize.text = "全部 ${it.countNum ?: 0} 词"
            if (!twordRecites.isNullOrEmpty()) {
                // New rows follow the current selection mode: check marks plus the isSelAllWords
                // flag when it is on, hidden check marks when it is off.
                if (1 == myCheckBox) twordRecites.forEach {
                    it.showCheck = true //是否可以选
                    it.selFlag = this.isSelAllWords
                } else twordRecites.forEach {
                    it.showCheck = false
                }

                // Each row gets the response's reviewWordType. It also takes displayMode from the
                // first row already shown, so a new page keeps the current covering; into an empty
                // list the row keeps its own value.
                twordRecites.forEach { recite ->
                    recite.reviewWordType = it.reviewWordType
                    if (mAdapter.data.isNotEmpty()) {
                        recite.displayMode = mAdapter.data[0].displayMode
                    }
                }

                // Page 1 replaces the list. Later pages append to it.
                if (req.pageNum == 1) {
                    mAdapter.data.clear()
                }
                val data = mAdapter.data
                // 只添加列表中还没有的单词
                val wordIdsSet = data.map { it.wordId }.toHashSet()
                val bWords = twordRecites.filter {
                    var mb = false
                    if (!wordIdsSet.contains(it.wordId)) {
                        mb = true
                        wordIdsSet.add(it.wordId)
                    }
                    mb
                }
                if (bWords.isNotEmpty())
                    mAdapter.addData(bWords)
                // Paging ends once the list holds at least countNum words; otherwise the next
                // request asks for the following page. With countNum 45, 40 rows move pageNum on,
                // and 45 rows end paging.
                if (mAdapter.data.size >= (it.countNum ?: 0)) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    req.pageNum = req.pageNum + 1
                }
            } else {
                // An empty response ends paging. On page 1 it also empties the list.
                if (req.pageNum == 1) {
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()
                }
                mAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    /**
     * 是否出现选择框
     */
    fun showCheckBox() {
        // Turning selection on also resets every row to displayMode 0, so all text is visible, and
        // hides the top total. Turning it off hides the check marks but leaves each row's selFlag
        // as it was.
        if (myCheckBox == 0) {
            mAdapter.data.forEach {
                it.showCheck = true //是否可以选
                it.displayMode = 0
            }
            myCheckBox = 1

            showTopSize(0)
        } else {
            mAdapter.data.forEach {
                it.showCheck = false//是否可以选
            }
            myCheckBox = 0
            showTopSize(1)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 全选or取消全选
     * @param flag Int  1全选，0取消全选
     */
    fun selAll(flag: Int): Int {
        // Writes the flag to every loaded row and returns 0 when the flag is 0, otherwise the
        // number of loaded rows.
        mAdapter.data.forEach {
            it.selFlag = flag
        }
        mAdapter.notifyDataSetChanged()
        if (flag == 0) return 0
        else return mAdapter.data.size
    }

    /**
     * Leaves selection mode like the off branch of showCheckBox, but gives that result whatever
     * the current state.
     */
    fun resetCheckBox() {
        myCheckBox = 0
        mAdapter.data.forEach {
            it.showCheck = false//是否可以选
        }
        showTopSize(1)
        mAdapter.notifyDataSetChanged()
    }

    private fun doLoadData(shuaXin: Boolean) {
        // The observer chooses between replacing and appending from req.pageNum.
        mViewModel.wordWordListNew(req, false)
    }

    fun setDisplayModel(displaModel: Int) {
        // Applies to the rows loaded so far. Later pages copy the mode from the first row in the
        // observer.
        mAdapter.data.forEach {
            it.displayMode = displaModel
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     *获取选中的单词列表
     *@return List<BeiCiBean>
     */
    val selWord: List<BeiCiBean> get() {
        // Only rows already loaded through paging are considered.
        return mAdapter.data.filter { it.selFlag == 1 }
    }

    /**
     * 是否显示界面顶部的总单词数
     * @param flag Int 1-显示 其他-隐藏
     */
    fun showTopSize(flag: Int) {
        if (flag == 1) viewBinding.llTopSize.visibility = View.VISIBLE
        else viewBinding.llTopSize.visibility = View.GONE
    }

    /**获取生词列表转生词pdf**/
    fun exportPdf() {
        // Every loaded row is sent, selected or not, as head word, US phonetic and meaning. On
        // success the returned string opens MyPdf2Activity as pdfUrl, with an empty title and
        // showShare -1. On failure the server message, or a default text, is toasted.
        val list = mutableListOf<ExportPdfBean>()
        mAdapter.data?.forEachIndexed { index, itemB ->
            val mx = ExportPdfBean(
                itemB.wordHead, itemB.usphone, itemB.wordChineseMeaning
            )
            list.add(mx)
        }
        mViewModel.exportPdf(list, object : MyHttpCallBack<String>() {
            override fun onSuccess(data: String, msg: String) {
                val intent = Intent(requireContext(), MyPdf2Activity::class.java)
                intent.putExtra("pdfUrl", data)
                intent.putExtra("titleStr", "")
                intent.putExtra("showShare", -1)
                startActivity(intent)
                ToastUtils.showShort("操作成功")
            }

            override fun onFail(msg: String?) {
                ToastUtils.showShort(msg ?: "导出失败")
            }
        })
    }

    /**
     * The popup opens 340 pixels to the left of the arrow view. Picking a different order resets
     * to page 1, reloads with the new sortType and clears the view model's cache; picking the
     * current order only closes the popup.
     */
    private fun showPop(v: View, type: Int) {
        val contentView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.pop_px, null)
        mPopupWindow.contentView = contentView
        mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.animationStyle = R.style.pop_add
        mPopupWindow.isFocusable = true
        mPopupWindow.isTouchable = true
        mPopupWindow.isOutsideTouchable = true //设置外部可点击
        mPopupWindow.showAsDropDown(v, -340, 0)

        val llPx0: View = contentView.findViewById(R.id.ll_0)
        val llPx1: View = contentView.findViewById(R.id.ll_1)
        val llPx2: View = contentView.findViewById(R.id.ll_2)
        val iv0: ImageView = contentView.findViewById(R.id.iv0)
        val iv1: ImageView = contentView.findViewById(R.id.iv1)
        val iv2: ImageView = contentView.findViewById(R.id.iv2)
        // The check icon and the label under the list follow px: iv0 for 2, iv1 for 3, iv2 for 1.
        if (px == 2) {
            iv0.visibility = View.VISIBLE
            iv1.visibility = View.INVISIBLE
            iv2.visibility = View.INVISIBLE

            viewBinding.pxTips.text = "A-Z排序"
        }
        if (px == 3) {
            iv0.visibility = View.INVISIBLE
            iv1.visibility = View.VISIBLE
            iv2.visibility = View.INVISIBLE

            viewBinding.pxTips.text = "Z-A排序"
        }
        if (px == 1) {
            iv0.visibility = View.INVISIBLE
            iv1.visibility = View.INVISIBLE
            iv2.visibility = View.VISIBLE

            viewBinding.pxTips.text = "随机乱序"
        }
        llPx0.setOnClickListener {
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
        llPx1.setOnClickListener {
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
        llPx2.setOnClickListener {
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

    /**
     * Pull-to-refresh reloads page 1. The spinner stops in the list observer or in errorData.
     */
    override fun onRefresh() {
        reLoadData()
    }

    /**
     * Stops the spinner, and if a page request was loading, marks the load-more footer as failed
     * before the base handling runs.
     */
    override fun errorData(it: ErrorResultBean) {
        viewBinding.refreshlayout.isRefreshing = false
        if (mAdapter.loadMoreModule.isLoading) mAdapter.loadMoreModule.loadMoreFail()
        super.errorData(it)
    }

    /**
     * 获取显示当前词列表中所有还没有完成随身听的单词
     * @return List<BeiCiBean>
     */
    val suShenTingList: List<BeiCiBean> get() {
        // Loaded rows whose listenStatus is 0. Words not yet paged in are not included.
        return mAdapter.data.filter { it.listenStatus == 0 }
    }

    /**
     * 获取显示当前词列表中所有还没有完成拼写的单词
     * @return List<BeiCiBean>
     */
    val isSpellList: List<BeiCiBean> get() {
        // Loaded rows whose isSpell is 0. Words not yet paged in are not included.
        return mAdapter.data.filter { it.isSpell == 0 }
    }
}
