/*
 * Shows one listening sort question: its text, its options in a drag-reorderable list, and its
 * audio played through an ExoPlayer. initView reads the question from the arguments, fills the
 * adapter's list and prepares the audio, and onResume then starts playback once per view. When the
 * audio ends, the list is shown, the shared view model's playEnd is set and a popup appears. Each
 * finished drag rebuilds the user's order from the option values and marks the question right (1)
 * or wrong (2).
 */
package com.alvenia.toefl.ui.page.listening

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentQuestionSortBinding
import com.alvenia.toefl.ui.viewmodel.QuestionListViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.dp
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class SortFragment : BaseFragment(), OnItemDragListener {

    /**
     * Holds the answer content. It stays empty when the answer or its content is null, and
     * onItemDragEnd compares the user's order string against it.
     */
    private var correctAnswers = ""
    /**
     * Makes only the first onResume of a view start playback. onDestroyView resets it, so a
     * recreated view plays again.
     */
    private var isLoaded = false

    /**
     * Created on first use and released only in onDestroy, so one player outlives view recreation.
     */
    private val exoPlay: ExoPlayer by lazy {
        val build = ExoPlayer.Builder(requireContext()).build()
        build
    }
    private lateinit var questionBean: QuestionBean

    companion object {
        fun newInstance(question: QuestionBean): SortFragment {
            val args = Bundle()
            args.putParcelable("question", question)
            val fragment = SortFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * onItemDragEnd reads the order from this list, so the adapter must keep this same instance.
     * That is why initView clears and refills it instead of replacing it.
     */
    private val mOptionsChildrens = ArrayList<OptionsChildren>()

    private val mSortAdapter: BaseQuickAdapter<OptionsChildren, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<OptionsChildren, BaseViewHolder>(
            R.layout.item_question_sort,
            mOptionsChildrens
        ), DraggableModule {
            override fun convert(holder: BaseViewHolder, item: OptionsChildren) {
                // Throws if option is null. For example, option "a" with content "Dog" shows
                // "A.Dog".
                holder.setText(R.id.tvQuestionContent, "${item.option!!.uppercase()}.${item.content}")
            }
        }
    }

    private val mQuestionListViewModel: QuestionListViewModel by lazy {
        // Unchecked cast: a host that is not a BaseVmActivity throws ClassCastException on first
        // access.
        val mainViewModel = (activity as BaseVmActivity<QuestionListViewModel>).mViewModel
        mainViewModel
    }
    private val viewBinding: FragmentQuestionSortBinding by lazy {
        FragmentQuestionSortBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int = R.layout.fragment_question_sort

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lazy and kept for the fragment's lifetime, so every onCreateView returns
        // the same root view.
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        arguments?.let {
            questionBean = it.getParcelable("question")!!
            val questionBean1 = questionBean.answer?.content
            questionBean1?.let {
                correctAnswers = questionBean1
            }
        }
        viewBinding.tvQuestionContent.text = questionBean.question
        viewBinding.rvOptions.apply {
            adapter = mSortAdapter.apply {
                draggableModule.isDragEnabled = true
                //监听拖动，在这三个方法里会回调 开始拖动 拖动中 拖动结束
                draggableModule.setOnItemDragListener(this@SortFragment)
                // Only vertical moves are allowed, which matches a single-column reorder.
                draggableModule.itemTouchHelperCallback.setDragMoveFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                )
            }
        }
        // Clearing first keeps a repeated initView from duplicating options. Throws if children is
        // null.
        mOptionsChildrens.clear()
        mOptionsChildrens.addAll(questionBean.children!!)
        mSortAdapter.notifyDataSetChanged()
        initExoPlay()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment does not autoplay, and isLoaded stays false so a later resume can
        // start playback.
        if (!isLoaded && !isHidden) {
            exoPlay.playWhenReady = true
            isLoaded = true
        }
        Logger.e("initData---onResume>")
    }


    override fun initData() {
    }

    override fun initLister() {
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        //播放完成，要显示手动操作区域。
                        viewBinding.rvOptions.visibility = View.VISIBLE
                        // Setting playEnd after showing the list signals to observers of the
                        // shared view model that playback finished.
                        mQuestionListViewModel.playEnd.value = "1"
                        showPopUp(viewBinding.rvOptions)
                    }
                    Player.STATE_READY -> {
                        //播放开始
                        mQuestionListViewModel.playStart.value = "1"
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)

            }
        })
    }

    private fun initExoPlay() {
        val questionAudio = questionBean.questionAudio
        // isEmpty treats both null and "" as no audio, so the !! below is never reached with null.
        if (!TextUtils.isEmpty(questionAudio)) {
            val mediaItem = MediaItem.fromUri(questionAudio!!)
            exoPlay.setMediaItem(mediaItem)
            exoPlay.prepare()
        } else {
            showToast("播放音频为空")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun onDestroy() {
        exoPlay.release()
        super.onDestroy()
    }

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {

    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {

    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        // Any completed drag counts as answered, even one that drops the item back in its old
        // place.
        mQuestionListViewModel.checked.value = "1"
        var userOptions = ""
        // Concatenates in the current list order, so options "b","a","c" give "bac". A null option
        // appends "null".
        for (option in mOptionsChildrens) {
            userOptions += option.option
        }
        questionBean.userOption = userOptions
        // The comparison is exact and case-sensitive: "bac" against "BAC" gives 2.
        questionBean.flag = if (questionBean.userOption == correctAnswers) 1 else 2
    }

    private fun showPopUp(v: View) {
        // Posting defers the popup until the list has been laid out, so getLocationOnScreen
        // returns its real position.
        v.post {
            //加载我们的布局文件
            val contentView = layoutInflater.inflate(R.layout.bubble_sort_popup, null, false)
            //获取 PopupWindow实例
            val popUp = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popUp.apply {
                isFocusable = true
                isOutsideTouchable = true
                setOnDismissListener {
                }
            }
            val xy = IntArray(2)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
            // Measuring with UNSPECIFIED gives the content's natural width before it is shown,
            // which is needed to right-align it.
            popUp.contentView.measure(widthSpec, heightSpec)
            val measuredWidth = popUp.contentView.measuredWidth
            xy[0] = measuredWidth

            val locationXY = IntArray(2)
            v.getLocationOnScreen(locationXY)
            // Right-aligns the popup 7dp from the screen edge and puts it 40dp above the list's
            // top. For example, with screen width 1080, 7dp = 21 and a width of 300, x = 759.
            popUp.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                ScreenUtils.getScreenWidth() - 7.dp - xy[0],
                locationXY[1] - 40.dp
            )

        }

    }



}
