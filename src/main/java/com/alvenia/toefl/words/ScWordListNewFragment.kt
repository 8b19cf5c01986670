/*
 * Displays a book's word list from the view model and lets the user open a word, multi-select
 * words, play their audio, hide words or translations, change the order and export the list to
 * PDF. The mScList observer flattens the grouped result into one adapter list. The row binder, the
 * bulk methods and the tap handler all work through per-item flags (showCheck, selFlag,
 * displayMode): the methods set the flags and then redraw with notifyDataSetChanged. One ExoPlayer
 * and the curIcon field are shared by all rows, so only one speaker icon animates at a time. The
 * fragment must be built through newInstance, because onCreateView needs the arguments it stores.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.databinding.FragmentWordListNewBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.ExportPdfBean
import com.alvenia.toefl.ui.page.MyPdf2Activity
import com.alvenia.toefl.ui.page.WordInfoActivity
import com.alvenia.toefl.ui.view.VerticalDotsView
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.playDayVocieBlack
import com.alvenia.toefl.words.bean.NewWordBean
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class ScWordListNewFragment: BaseVmFragment<WListViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * 0 is normal mode, where tapping a row opens WordInfoActivity; 1 is multi-select mode, where
     * a tap toggles the row's selFlag. showCheckBox flips it and resetCheckBox forces it back to
     * 0.
     */
    var myCheckBox = 0
    //排序
    var px :Int = 2
    var mtype : Int = 0
    /**
     * Speaker icon of the row that last started playback. It is kept so the icon can be reset when
     * another row is tapped or playback ends, and it is nulled in onDestroy.
     */
    var curIcon: ImageView ?=null

    var mbookId = ""
    companion object {
        /**
         * onCreateView reads bookId with !!, so a fragment created without these arguments fails
         * there.
         */
        fun newInstance(bookId: String, type: Int): ScWordListNewFragment {
            val fragment = ScWordListNewFragment()
            val args = Bundle()
            args.putString("bookId", bookId)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * One player is shared by every row and built on first use with 10-second seek steps.
     * onDestroy releases it.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .setSeekForwardIncrementMs(10000)
            .setSeekBackIncrementMs(10000)
            .build()
    }

    /**
     * The same PopupWindow is reused each time the sort menu opens; showPop replaces its content
     * view on every call.
     */
    private val mPopupWindow: PopupWindow by lazy { PopupWindow(requireActivity()) }

    private val mAdapter: BaseQuickAdapter<NewWordBean, BaseViewHolder> by lazy {
        // Each row is drawn only from its item's fields and flags, so any change to those flags
        // shows up only after the adapter is notified.
        object : BaseQuickAdapter<NewWordBean, BaseViewHolder>(R.layout.litem_words_list_new) {
            override fun convert(holder: BaseViewHolder, item: NewWordBean) {

                holder.setGone(R.id.mVerticalDotsView,true)
                holder.setText(R.id.tv_wordHead,item.wordHand)
                holder.setText(R.id.tv_one_tran,item.trans)
                val checkView = holder.getView<ImageView>(R.id.iv_check)
                // The check icon shows only while showCheck is true, which showCheckBox sets on
                // every loaded item.
                if (item.showCheck) {
                    holder.setGone(R.id.iv_check,false)
                }else{
                    holder.setGone(R.id.iv_check,true)
                }

                val mVerticalDotsView = holder.getView<VerticalDotsView>(R.id.mVerticalDotsView)
                val iv_play_word = holder.getView<ImageView>(R.id.iv_play_word)
                iv_play_word.setOnClickListener {
                    if (null !=curIcon) {
                        curIcon?.clearAnimation()
                        curIcon?.setBackground(requireActivity().getDrawable(R.drawable.icon_voice_black_c))
                    }
                    // The tapped icon becomes the current one, so the next tap or the STATE_ENDED
                    // listener in initLister can stop its animation and restore its drawable.
                    curIcon = it as ImageView
                    it.playDayVocieBlack()
                    val pronounceType= MyCacheUtil.getIntValue("pronounceType")
                    val audioResource = item.usAudio
                    // The row's usAudio URI is loaded and prepared on each tap and replaces
                    // whatever the shared player held before.
                    val mediaItem =  MediaItem.fromUri(audioResource)
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.prepare()
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    } else {
                        // If playback has ended, seek to the beginning before playing
                        if (exoPlayer.playbackState == Player.STATE_ENDED) {
                            exoPlayer.seekTo(0)
                            exoPlayer.play()
                        } else {
                            exoPlayer.play()
                        }
                    }
                }

                // selFlag holds 1 for selected and 0 for unselected. The item click handler
                // toggles it with 1 - selFlag.
                if (item.selFlag == 1) {
                    checkView.setImageResource(R.mipmap.icon_beici_selected)
                }else{
                    checkView.setImageResource(R.mipmap.icon_beici_unselected)
                }


                //当前显示模式 (0全部显示,1遮住单词,2遮住释义,3单词和释义都遮住)
                if (item.displayMode == 0 ) {
                    // Each branch shows exactly one of each pair: tv_wordHead or its mask v_hide0,
                    // and tv_one_tran or its mask v_hide. For example, mode 2 shows the word and
                    // the v_hide mask.
                    holder.setGone(R.id.tv_wordHead,false)
                    holder.setGone(R.id.v_hide0,true)
                    holder.setGone(R.id.tv_one_tran,false)
                    holder.setGone(R.id.v_hide,true)
                }  else if (item.displayMode == 1) {
                    holder.setGone(R.id.tv_wordHead,true)
                    holder.setGone(R.id.v_hide0,false)
                    holder.setGone(R.id.tv_one_tran,false)
                    holder.setGone(R.id.v_hide,true)
                } else if (item.displayMode == 2) {
                    holder.setGone(R.id.tv_wordHead,false)
                    holder.setGone(R.id.v_hide0,true)
                    holder.setGone(R.id.tv_one_tran,true)
                    holder.setGone(R.id.v_hide,false)
                } else if (item.displayMode == 3) {
                    holder.setGone(R.id.tv_wordHead,true)
                    holder.setGone(R.id.v_hide0,false)
                    holder.setGone(R.id.tv_one_tran,true)
                    holder.setGone(R.id.v_hide,false)
                } else {
                    // Any displayMode other than 0 to 3 shows both texts, the same as mode 0.
                    holder.setGone(R.id.tv_wordHead,false)
                    holder.setGone(R.id.v_hide0,true)
                    holder.setGone(R.id.tv_one_tran,false)
                    holder.setGone(R.id.v_hide,true)

                }

            }
        }
    }
    /**
     * The binding is inflated once from the fragment's layoutInflater, and onCreateView returns
     * its root.
     */
    private val viewBinding: FragmentWordListNewBinding by lazy { FragmentWordListNewBinding.inflate(layoutInflater) }


    override fun layoutId(): Int {
        return R.layout.fragment_word_list_new
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getString returns null when bookId is missing, and the !! then throws.
        mbookId = arguments?.getString("bookId")!!
        mtype = arguments?.getInt("type")!!
        return viewBinding.root
    }
    override fun initView(rootView: View) {
        val recyclerView =viewBinding.rvWordsList
        // In normal mode a tap opens the word's details and returns. In multi-select mode it
        // toggles selection and reports the new totals to the host activity.
        mAdapter.setOnItemClickListener{adapter: BaseQuickAdapter<*, *>, view: View, position: Int->
            val item = mAdapter.data[position]

            if (myCheckBox==0) {
                val intent = Intent(requireActivity(), WordInfoActivity::class.java)
                intent.putExtra("wordId",item.wordId)
                startActivity(intent)
                return@setOnItemClickListener
            }

            //多选
            val selFlag = item.selFlag
            // Toggles 0 to 1 and 1 to 0, which holds only while selFlag stays 0 or 1.
            item.selFlag = 1-selFlag
            val count = mAdapter.data.count { it.selFlag == 1 }

            // b is true only when every row is selected. For example, 5 selected out of 5 rows
            // gives count 5 and b true, while 4 of 5 gives false.
            val b = count  == mAdapter.data.size
            (requireActivity() as ScWordsListNewActivity).setSelSum(count,b)
            // A full redraw updates the check icon of the tapped row.
            mAdapter.notifyDataSetChanged()
        }

        recyclerView.adapter = mAdapter
    }

    override fun initData() {

        // The list is requested with the current px value.
        doLoadData(true)
    }

    /**
     * Public reload entry. onRefresh also calls it.
     */
    fun reLoadData() {
        initData()
    }

    override fun initLister() {

        // When playback ends, the current icon's animation stops and its static drawable is
        // restored.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    curIcon?.clearAnimation()
                    curIcon?.setBackground(requireActivity().getDrawable(R.drawable.icon_voice_black_c))
                }
            }
        })
        viewBinding.refreshlayout.setOnRefreshListener(this)
        // Pull-to-refresh stays enabled only while the first visible child's top is at or below
        // the list's top edge. An empty list counts as top 0, so refresh stays enabled.
        viewBinding.rvWordsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemId = if (recyclerView.childCount == 0) null else recyclerView.getChildAt(0)
                val top = firstVisibleItemId?.top ?:0
                val enable = top >= 0
                viewBinding.refreshlayout.isEnabled = enable
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

        })

        viewBinding.llPx.setOnClickListener {
            showPop(viewBinding.ivDown,px)
        }
        mViewModel.addNewWordsResp.observe(this) {
            showToast("加入生词本成功")
        }
        // Each result group adds its twordNewVos in order. For example, groups of 3 and 4 words
        // give 7 rows, and both the top label and setSum receive 7.
        mViewModel.mScList.observe(this) {listAllEsBean ->
            viewBinding.refreshlayout.isRefreshing = false
            val resultData = ArrayList<NewWordBean>()
            for (item in listAllEsBean) {
                resultData.addAll(item.twordNewVos)
            }
            val size = resultData.size

            // The safe cast skips setSum when the host is a different activity.
            val sAtivity = requireActivity() as? ScWordsListNewActivity
            sAtivity?.setSum(resultData.size)
            viewBinding.topSize.text = "全部 $size 词"
            // The flattened list replaces the adapter's data, so the bulk methods below act on
            // this new list.
            mAdapter.setNewInstance(resultData)
        }
    }
    /**
     * Entering multi-select shows the check icons and hides the top size bar. Leaving it hides the
     * icons and shows the bar again. selFlag values are left as they were in both cases.
     */
    fun showCheckBox () {
        if (myCheckBox==0) {
            mAdapter.data.forEach {
                it.showCheck = true
            }
            myCheckBox=1
            showTopSize(0)
        } else{
            mAdapter.data.forEach {
                it.showCheck = false
            }
            myCheckBox=0
            showTopSize(1)

        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Sets every row to flag and returns the resulting selected count. For example, flag 1 with 12
     * rows returns 12, and flag 0 returns 0.
     */
    fun selAll(flag:Int):Int {
        mAdapter.data.forEach {
            it.selFlag = flag
        }
        mAdapter.notifyDataSetChanged()
        return if (flag==0) 0 else mAdapter.data.size
    }

    /**
     * Forces normal mode whatever the current state, and leaves selFlag untouched.
     */
    fun resetCheckBox() {
        myCheckBox = 0
        mAdapter.data.forEach {
            it.showCheck = false
        }

        showTopSize(1)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Passes px to wordScList. The new rows arrive through the mScList observer.
     */
    private fun doLoadData(showLoading: Boolean) {
        mViewModel.wordScList(px)
    }
    /**
     * Applies one display mode to every loaded row. Rows that arrive later keep the displayMode
     * they came with.
     */
    fun setDisplayModel(displaModel : Int) {

        mAdapter.data.forEach {
            it.displayMode = displaModel
        }
        mAdapter.notifyDataSetChanged()

    }

    /**
     * Returns the selected rows in adapter order, and an empty list when none are selected.
     */
    fun getSelWord(): List<NewWordBean> {

        return mAdapter.data.filter { it.selFlag == 1 }.toList()

    }
    /**
     * flag 1 shows llTopSize, and any other value hides it.
     */
    fun showTopSize( flag:Int) {

        if (flag==1) {
            viewBinding.llTopSize.visibility=View.VISIBLE
        }else{
            viewBinding.llTopSize.visibility=View.GONE
        }
    }

    /**
     * The popup is focusable and closes on outside touches. It drops down from the anchor shifted
     * 340 px to the left. It then marks the active px option and updates pxTips.
     */
    private fun showPop(view: View, type: Int) {
        val v: View = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_px, null)
        mPopupWindow.setContentView(v)
        mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置背景色
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置为点击可关闭
        mPopupWindow.animationStyle = R.style.pop_add
        mPopupWindow.isFocusable = true
        mPopupWindow.isTouchable = true
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(view, -340, 0);

        val ll_0 = v.findViewById<View>(R.id.ll_0)
        val ll_1 = v.findViewById<View>(R.id.ll_1)
        val ll_2 = v.findViewById<View>(R.id.ll_2)

        val iv0 = v.findViewById<ImageView>(R.id.iv0)
        val iv1 = v.findViewById<ImageView>(R.id.iv1)
        val iv2 = v.findViewById<ImageView>(R.id.iv2)

        // px values 2, 3 and 1 match the options ll_0/iv0, ll_1/iv1 and ll_2/iv2.
        if (px == 2 ) {
            iv0.visibility = View.VISIBLE
            iv1.visibility = View.INVISIBLE
            iv2.visibility = View.INVISIBLE
            viewBinding.pxTips.text="A-Z排序"
        }

        if (px == 3 ) {
            iv0.visibility = View.INVISIBLE
            iv1.visibility = View.VISIBLE
            iv2.visibility = View.INVISIBLE
            viewBinding.pxTips.text="Z-A排序"

        }
        if (px == 1 ) {
            iv0.visibility = View.INVISIBLE
            iv1.visibility = View.INVISIBLE
            iv2.visibility = View.VISIBLE
            viewBinding.pxTips.text="随机乱序"
        }

        // Tapping the option that is already active only dismisses the popup. Otherwise px
        // changes, the list reloads, the marks and label update, and the view model's cache is
        // cleared.
        ll_0.setOnClickListener {
            if (px !=2) {
                px = 2
                doLoadData(true)
                iv0.visibility = View.VISIBLE
                iv1.visibility = View.INVISIBLE
                iv2.visibility = View.INVISIBLE
                viewBinding.pxTips.text="A-Z排序"
                mViewModel.clearCache()
            }
            mPopupWindow.dismiss()

        }
        // Same steps as ll_0, for px 3.
        ll_1.setOnClickListener {
            if (px !=3) {
                px = 3
                doLoadData(true)
                viewBinding.pxTips.text="Z-A排序"
                iv0.visibility = View.INVISIBLE
                iv1.visibility = View.VISIBLE
                iv2.visibility = View.INVISIBLE
                mViewModel.clearCache()
            }
            mPopupWindow.dismiss()

        }
        // Same steps as ll_0, for px 1.
        ll_2.setOnClickListener {
            if (px !=1) {
                px = 1
                doLoadData(true)
                iv0.visibility = View.INVISIBLE
                iv1.visibility = View.INVISIBLE
                iv2.visibility = View.VISIBLE
                viewBinding.pxTips.text="随机乱序"
                mViewModel.clearCache()
            }
            mPopupWindow.dismiss()
        }
    }

    /**
     * Every loaded row is sent, selected or not, as word, audio and translation. On success, the
     * returned string opens in MyPdf2Activity as pdfUrl.
     */
    fun exportPdf() {
        val listXX = ArrayList<ExportPdfBean>()

        mAdapter.data.forEach {
            listXX.add((ExportPdfBean(it.wordHand, it.usAudio, it.trans)))
        }
        mViewModel.exportPdf(listXX,object : MyHttpCallBack<String>() {

            override fun onSuccess(data: String, msg: String) {
                val pdfUrl= data
                val intent = Intent(requireContext(), MyPdf2Activity::class.java)
                intent.putExtra("pdfUrl", pdfUrl)
                intent.putExtra("titleStr", "")
                intent.putExtra("showShare", -1)
                startActivity(intent)
                ToastUtils.showShort("操作成功")
            }

            override fun onFail(msg: String?) {

                // Shows a default failure message when msg is null.
                ToastUtils.showShort(msg?:"导出失败")
            }
        })


    }

    /**
     * Stops the refresh spinner before the base class handles the error, so a failed load does not
     * leave it spinning.
     */
    override fun errorData(error: ErrorResultBean) {
        viewBinding.refreshlayout.isRefreshing = false
        super.errorData(error)
    }

    override fun onRefresh() {
        reLoadData()
    }

    /**
     * Releases the shared player and drops the icon reference before the base class finishes
     * destruction.
     */
    override fun onDestroy() {
        exoPlayer.release()
        curIcon = null
        super.onDestroy()
    }
}
