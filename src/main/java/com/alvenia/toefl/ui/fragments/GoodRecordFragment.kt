/*
 * Shows the recorded answers for one question in a list. newInstance puts the question id and a
 * type string into the arguments, initView reads them back and sets up the RecyclerView, and
 * initData asks FanDaViewModel to load answers for qId. initLister observes mFanDaAnswerBeans,
 * turns each bean into a SpeakingAnswer and sets a new RecordAdapter2. onPause stops playback
 * through that adapter.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentGoodRecordBinding
import com.alvenia.toefl.network.resp.SpeakingAnswer
import com.alvenia.toefl.ui.adpater.RecordAdapter2
import com.alvenia.toefl.ui.page.FanDaInfoActivity
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.alvenia.toefl.widget.ScrollLinearLayoutManager
import com.qiniu.android.utils.LogUtil

class GoodRecordFragment : BaseVmFragment<FanDaViewModel>() {
    /**
     * Built lazily from the fragment's inflater; onCreateView returns its root, so every later
     * access reaches the same views.
     */
    private val viewBinding by lazy {
        FragmentGoodRecordBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * The keys "qId" and "type" must match the ones initView reads.
         */
        fun newInstance(qId: Int, type: String): GoodRecordFragment {
            val fragment = GoodRecordFragment()
            val b = Bundle()
            b.putInt("qId", qId)
            b.putString("type", type)
            fragment.arguments = b
            return fragment
        }
    }

    var qId = -1
    var modelStr = ""
    override fun layoutId(): Int {
        return R.layout.fragment_record
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // The !! throws if the fragment has no arguments bundle; a missing key gives -1 or ""
        // instead.
        qId = arguments?.getInt("qId", -1)!!
        modelStr = arguments?.getString("type", "")!!
        viewBinding.rvGoodrecording.layoutManager = ScrollLinearLayoutManager(requireContext())
        viewBinding.rvGoodrecording.itemAnimator = null
    }

    override fun initData() {
        // qId is set in initView, so it is still -1 if this runs first.
        mViewModel.fandaAnswerList(qId)
    }

    override fun initLister() {
        mViewModel.mFanDaAnswerBeans.observe(this) {
            LogUtil.v("mFanDaAnswerBeans:", it.toString())
            // Only the audio fields are carried over; likes, score and user id are zeroed, and the
            // played audio is the answer's audio.
            val list = ArrayList<SpeakingAnswer>()
            for (bean in it) {
                list.add(
                    SpeakingAnswer(
                        answer = bean.audio,
                        avatar = bean.avatar,
                        createTime = bean.creatTime ?: "",
                        duration = bean.duration,
                        id = bean.id,
                        isLike = false,
                        likeNum = 0,
                        nickName = bean.username,
                        score = 0.0,
                        userId = 0,
                        userAudio = bean.audio
                    )
                )
            }
            // Each emission builds a new adapter, so the previous adapter and any player it holds
            // are replaced.
            viewBinding.rvGoodrecording.adapter = RecordAdapter2(
                list, requireContext(), R.layout.item_orall_record2
            ).apply {
                setmLLItemClick { position, qId, speakingAudio, type -> }
                setmOnPlayClickLister { url, view ->
                    (requireActivity() as? FanDaInfoActivity)?.run {
                        stopPlay()
                    }
                }
            }
        }
    }

    override fun onPause() {
        // Stops the current adapter's audio before the base pause handling runs.
        stopPlayer()
        super.onPause()
    }

    /**
     * 停止播放
     */
    fun stopPlayer() {
        (viewBinding.rvGoodrecording.adapter as? RecordAdapter2)?.stopPlayer()
    }


}
