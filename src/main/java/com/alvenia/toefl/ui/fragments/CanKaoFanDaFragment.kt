/*
 * Loads reference-answer entries for a question type and id, lists them in a selectable top list,
 * and shows the first sentence of the chosen entry with its translation and audio. initView reads
 * the arguments and wires the list, and initData asks the view model for the entries. The observer
 * marks entry 0 as selected, displays it through chageData and fills the adapter. Clicking a row
 * moves the selection and calls chageData again. A single ExoPlayer is reloaded for each
 * selection, started by the play button, paused in onPause and released in onDestroy.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.CiHuiDuanYuBean
import com.alvenia.toefl.databinding.FragmentCankaoFandaBinding
import com.alvenia.toefl.ui.page.FanDaInfoActivity
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import java.net.URLDecoder

class CanKaoFanDaFragment : BaseVmFragment<FanDaViewModel>() {

    companion object {
        /**
         * Stores the values under the keys "type" and "qId", which initView reads back with !!, so
         * the fragment should be created through this method.
         */
        fun newInstance(type: String, id: Int): CanKaoFanDaFragment {
            val fragment = CanKaoFanDaFragment()
            val bundle = Bundle()
            with(bundle) {
                putString("type", type)
                putInt("qId", id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    var qId: Int = -1
    var type: String = ""

    /**
     * Built on first use with the activity as context and shared by every selection, since
     * initPlay replaces its media item instead of creating a new player.
     */
    private val exoPlay: ExoPlayer by lazy { ExoPlayer.Builder(requireActivity()).build() }

    /**
     * Inflated without a parent; onCreateView returns this root, so every view the fragment
     * touches comes from this binding.
     */
    private val viewBinding: FragmentCankaoFandaBinding by lazy {
        FragmentCankaoFandaBinding.inflate(
            LayoutInflater.from(
                requireActivity()
            )
        )
    }

    override fun layoutId(): Int = R.layout.fragment_cankao_fanda

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root

    override fun initView(rootView: View) {
        // The !! throws if the arguments are missing, and the next line also throws if "type" is
        // absent.
        qId = arguments?.getInt("qId", -1)!!
        type = arguments?.getString("type")!!
        viewBinding.rvTop.run {
            // Clears every flag before setting the clicked one, so only one row stays selected,
            // then redraws the whole list because two rows change.
            topAdapter.setOnItemClickListener { adapter, view, position ->
                topAdapter.data.forEach {
                    it.selected = 0
                }
                val data = topAdapter.data[position]
                data.selected = 1
                chageData(data)
                topAdapter.notifyDataSetChanged()
            }
            adapter = topAdapter
        }
    }

    override fun initData() {
        mViewModel.sentenceListById(type, qId)
    }

    // Shows the first sentence of the selected entry and prepares its audio
    fun chageData(ciHuiDuanYuBean: CiHuiDuanYuBean) {
        // Only element 0 is shown; a null or empty list leaves the previous sentence, translation
        // and media in place.
        val dataBeans = ciHuiDuanYuBean.list
        if (!dataBeans.isNullOrEmpty() && dataBeans.size > 0) {
            val item = dataBeans[0]
            viewBinding.sentence.text = item.sentence
            viewBinding.fanyi.text = item.translate
            initPlay(item.audio ?: "")
        }
        initPlay()
    }

    override fun initLister() {
        // For each emitted list, index 0 becomes selected and the rest are cleared, so a non-empty
        // list always opens on its first entry.
        mViewModel.mCiHuiDuanYuBeans.observe(this) {
            it.forEachIndexed { index, ciHuiDuanYuBean ->
                if (index == 0) {
                    ciHuiDuanYuBean.selected = 1
                    chageData(ciHuiDuanYuBean)
                } else {
                    ciHuiDuanYuBean.selected = 0
                }
            }
            topAdapter.setNewInstance(it)
        }

        exoPlay.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
            }

            // Keeps the button icon and wave animation in step with the player; on stop the wave
            // is rewound to progress 0.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.voiceWaveView.playAnimation()
                    viewBinding.ivAudioPlayBtn.setImageResource(R.mipmap.icon_speak_play_pasue)
                } else {
                    viewBinding.ivAudioPlayBtn.setImageResource(R.mipmap.icon_speak_play)
                    viewBinding.voiceWaveView.pauseAnimation()
                    viewBinding.voiceWaveView.progress = 0f
                }
            }
        })



        viewBinding.llLookFy.setOnClickListener {
        }

        // Toggles the translation view and swaps the label and icon to offer the opposite action.
        viewBinding.llLookFy2.setOnClickListener {
            if (hidetranslate2) {
                viewBinding.tvOpiton2.text = "隐藏翻译"
                viewBinding.ivIcon2.setImageResource(R.mipmap.icon_yincang)
                hidetranslate2 = false
                viewBinding.fanyi.visibility = View.VISIBLE
            } else {
                viewBinding.tvOpiton2.text = "查看翻译"
                viewBinding.ivIcon2.setImageResource(R.mipmap.icon_fanyi)
                hidetranslate2 = true
                viewBinding.fanyi.visibility = View.GONE
            }
        }
        // Stops the host activity's own playback first so two sources don't overlap; the safe cast
        // skips this when the host is another activity.
        viewBinding.llPlayMy.setOnClickListener {
            (requireActivity() as? FanDaInfoActivity)?.stopPlay()
            // With repeat off, finished audio stays in STATE_ENDED, and setting playWhenReady
            // alone would not replay it, so it rewinds to 0 first.
            if (exoPlay.playbackState == Player.STATE_ENDED) {
                exoPlay.seekTo(0)
            }
            exoPlay.playWhenReady = true
        }

    }

    /**
     * True while the translation is hidden; flipped only by the llLookFy2 handler.
     */
    var hidetranslate2: Boolean = true

    /**
     * c1 and c2 are the selected and unselected row colours, resolved on first bind, which needs
     * an attached activity.
     */
    private val c1 by lazy {
        activity?.resources!!.getColor(R.color.main_text_color)
    }
    private val c2 by lazy {
        activity?.resources!!.getColor(R.color.text_gray)
    }

    private val topAdapter by lazy {
        object : BaseQuickAdapter<CiHuiDuanYuBean, BaseViewHolder>(R.layout.item_foreign_top) {
            override fun convert(holder: BaseViewHolder, item: CiHuiDuanYuBean) {
                holder.setText(R.id.tv_name, item.translate)
                // The label is 1-based: layoutPosition 0 shows "1.".
                holder.setText(R.id.index, (holder.layoutPosition + 1).toString() + ".")
                val select = item.selected == 1
                val view = holder.getView<LinearLayout>(R.id.item_layout)
                holder.setGone(R.id.img, !select)
                if (select) {
                    view.setBackgroundResource(R.drawable.bg_foreign_demonstration)
                    holder.setTextColor(R.id.index, c1)
                    holder.setTextColor(R.id.tv_name, c1)
                } else {
                    view.setBackgroundResource(R.drawable.bg_foreign_demonstration_null)
                    holder.setTextColor(R.id.index, c2)
                    holder.setTextColor(R.id.tv_name, c2)
                }
            }
        }
    }


    /**
     * Blank audio is ignored. Otherwise the string is URL-decoded, so "a%20b.mp3" becomes "a
     * b.mp3", then loaded and prepared but left paused until the play button is pressed.
     */
    fun initPlay(audio: String = "") {
        if (!TextUtils.isEmpty(audio)) {
            exoPlay.setRepeatMode(Player.REPEAT_MODE_OFF)
            val mediaItem = MediaItem.fromUri(URLDecoder.decode(audio, "UTF-8"))
            exoPlay.setMediaItem((mediaItem))
            exoPlay.playWhenReady = false
            exoPlay.prepare()
        }
    }

    /**
     * Only pauses, keeping the loaded item and its position; the player is freed in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        stopPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
    }

    /**
     * Pausing rather than stopping keeps the position, so the next play resumes from it.
     */
    fun stopPlayer() {
        if (exoPlay.isPlaying) {
            exoPlay.pause()
        }
    }

}
