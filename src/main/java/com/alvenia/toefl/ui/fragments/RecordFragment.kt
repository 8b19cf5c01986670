/*
 * Lists the speaking answers passed in the fragment arguments through RecordAdapter, or shows an
 * empty-state layout when there are none. Row clicks call RecordViewModel: a successful like
 * request toggles the answer's like state and count, and a successful delete removes the answer
 * from the list. Adapter playback stops whenever the fragment pauses or a pauseMediaPlayer event
 * arrives on DataBus.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentRecordBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.SpeakingAnswer
import com.alvenia.toefl.ui.adpater.RecordAdapter
import com.alvenia.toefl.ui.viewmodel.RecordViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.Logger

class RecordFragment : BaseVmFragment<RecordViewModel>() {

    /**
     * Read from the arguments in initData; getBoolean yields false when the key is absent.
     */
    private var showDel: Boolean? = false

    /**
     * Inflated lazily without a parent, so onCreateView returns the same root for the life of the
     * instance.
     */
    private val viewBinding: FragmentRecordBinding by lazy {
        FragmentRecordBinding.inflate(layoutInflater)
    }

    override fun layoutId() = R.layout.fragment_record
 
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }


    override fun initView(rootView: View) {
        viewBinding.rvRecord.itemAnimator = null
        viewBinding.emptyLaout.content.text = getString(R.string.no_data_yet)
    }

    override fun initData() {
        arguments?.let {
            showDel = it.getBoolean("showDel")
            val speakingAnswers =
                it.getParcelableArrayList<SpeakingAnswer>("speakingAnswers") as? ArrayList<SpeakingAnswer>
            // Elvis binds tighter than >, so a missing or null list counts as size 0 and takes the
            // empty-state branch.
            if (speakingAnswers?.size ?: 0 > 0) {
                viewBinding.emptyLaout.root.visibility = View.GONE
                viewBinding.rvRecord.visibility = View.VISIBLE

                // The !! holds because the size check above passed.
                val adapter = RecordAdapter(speakingAnswers!!, requireContext())
                adapter.showDel = showDel
                // clickType: 0 = like, 2 = delete
                adapter.setmLLItemClick { clickType, position, answer, _ ->
                    if (0 == clickType) {
                        mViewModel.like(answer.id, object : MyHttpCallBack<Any>() {
                            override fun onSuccess(data: Any?, msg: String) {
                                // Like state changes only after the server call succeeds. The
                                // count is clamped at zero: an answer marked liked with likeNum 0
                                // would drop to -1 and is reset to 0.
                                if (answer.isLike) {
                                    answer.likeNum--
                                    answer.likeNum = if (answer.likeNum <= 0) 0 else answer.likeNum
                                    answer.isLike = false
                                } else {
                                    answer.likeNum++
                                    answer.isLike = true
                                }
                                // Only the clicked row is redrawn.
                                adapter.notifyItemChanged(position)
                            }

                            override fun onFail(msg: String?) {
                            }
                        })
                    } else if (1 == clickType) {
                    } else if (2 == clickType) {
                        mViewModel.delMyRecording(answer.id, object : MyHttpCallBack<Any>() {
                            override fun onSuccess(data: Any?, msg: String) {
                                // Removes the answer from the list given to the adapter and
                                // redraws every row, since rows after the removed one change
                                // position.
                                speakingAnswers.remove(answer)
                                viewBinding.rvRecord.adapter?.notifyDataSetChanged()
                                showToast("删除成功")
                            }

                            override fun onFail(msg: String?) {
                            }
                        })
                    }

                }
                viewBinding.rvRecord.adapter = adapter

            } else {
                viewBinding.emptyLaout.root.visibility = View.VISIBLE
                viewBinding.rvRecord.visibility = View.GONE
            }
            Logger.e("initData", "$speakingAnswers")
        }
    }

    override fun initLister() {
        // Every event on the pauseMediaPlayer channel stops playback, with this fragment as the
        // lifecycle owner.
        DataBus.with("pauseMediaPlayer").observerSticky(this, true) {
            stopPlayer()
        }
    }

    override fun onPause() {
        // Stops playback before the base class pauses.
        stopPlayer()
        super.onPause()
    }

    /**
     * Does nothing when no RecordAdapter is set, as in the empty branch.
     */
    private fun stopPlayer() {
        (viewBinding.rvRecord.adapter as? RecordAdapter)?.stopPlayer()
    }

    companion object {
        /**
         * The bundle keys match the ones initData reads back.
         */
        fun newInstance(speakingAnswers: ArrayList<SpeakingAnswer>, showDel: Boolean): RecordFragment {
            return RecordFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("speakingAnswers", speakingAnswers)
                    putBoolean("showDel", showDel)
                }
            }
        }
    }
}
