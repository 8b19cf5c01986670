/*
 * Shows one spoken question: its text, its audio played by an ExoPlayer owned by the fragment, the
 * user's own first recording, and a list of other users' recordings, each list backed by a
 * JJRecordAdapter. initView reads the two parcelable arguments and calls initRv to build both
 * lists. initLister then wires playback, navigation and an observer that refreshes the user's
 * recording after reLoadAnser asks the view model. Playback is kept to one source: starting the
 * question audio stops both adapters, and starting a list item pauses the player and stops the
 * other adapter. onResume reloads answers and, when not hidden, prepares and autoplays the
 * question audio, and onPause stops all playback.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.jijing.SpokenListBean
import com.alvenia.toefl.bean.jijing.SpokenQuestionInfoBean
import com.alvenia.toefl.databinding.FragmentOralQuestionBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.SpeakingAnswer
import com.alvenia.toefl.ui.adpater.JJRecordAdapter
import com.alvenia.toefl.ui.dialog.ShareBottomDlg
import com.alvenia.toefl.ui.page.ModelEssayDetailActivity
import com.alvenia.toefl.ui.page.OralFullRecordActivity
import com.alvenia.toefl.ui.viewmodel.OralQuestionInfoFgViewModel
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.formatQuotesAudioTime
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.widget.ScrollLinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import java.nio.charset.Charset
import java.util.Base64

class OralQuestionFragment : BaseVmFragment<OralQuestionInfoFgViewModel>() {


    /**
     * Holds the question's id, spokenId, text, audio, model essay and both answer lists; it is set
     * from the arguments in initView, so reading it earlier throws.
     */
    private lateinit var mBean: SpokenQuestionInfoBean
    /**
     * List-level data used here for avatars, exam time and practice count; it is also forwarded to
     * ModelEssayDetailActivity.
     */
    private  lateinit var outBean: SpokenListBean

    companion object {
        /**
         * 创建Fragment并传入题目参数
         */
        fun newInstance(bean: SpokenQuestionInfoBean, outBean: SpokenListBean): OralQuestionFragment {
            val fragment = OralQuestionFragment()
            val bundle = Bundle()
            bundle.putParcelable("spokenQuestionInfoBean", bean)
            bundle.putParcelable("outBean", outBean)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun layoutId(): Int {
        return R.layout.fragment_oral_question
    }
    /**
     * Set to true when onResume prepares the question audio while the page is visible, and cleared
     * in onDestroyView.
     */
    private var isLoaded: Boolean = false

    // Built in onCreate and released in onDestroy, so a page that the pager adds again (the same
    // instance) gets a new player.
    private lateinit var exoPlay: ExoPlayer
    /**
     * Lazy, so requireContext is only called on the first share, when the fragment is attached.
     */
    private val wxUtil: WXUtil  by lazy {
        WXUtil(requireContext())
    }

    /**
     * The binding is inflated once for the fragment's lifetime, so every onCreateView call returns
     * the same root view.
     */
    private val viewBinding: FragmentOralQuestionBinding by lazy {
        FragmentOralQuestionBinding.inflate(layoutInflater)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }
    override fun initView(rootView: View) {
        viewBinding.voiceWaveView.initMyVoiceWaveView()
        viewBinding.voiceWaveView.setLineColor(resources.getColor(R.color.white))
        // The !! throws if the fragment was built without newInstance's arguments.
        mBean = arguments?.getParcelable<SpokenQuestionInfoBean>("spokenQuestionInfoBean")!!
        outBean = arguments?.getParcelable<SpokenListBean>("outBean")!!
        //加载头像
        outBean.avatar?.run {
            // Only indices 0 to 2 map to image views: extra avatars are ignored, and with fewer
            // avatars the remaining views keep their layout default.
            this.forEachIndexed { index, s ->
                when(index){
                    0-> viewBinding.ivImageA.loadImg(requireContext(), s)
                    1-> viewBinding.ivImageB.loadImg(requireContext(), s)
                    2-> viewBinding.ivImageC.loadImg(requireContext(), s)
                }

            }
        }
        viewBinding.tvCompletedNumber.setText("考试时间：${outBean.examinationTime}")
        viewBinding.tvExerciseNum.text = MyStringUtil.getJJLearningNumStr(outBean.practise.toDouble())

        // Both model-essay buttons appear only when modelEssay is non-empty; part one is shown and
        // part two is hidden.
        val haveModelEssay = !TextUtils.isEmpty(mBean.modelEssay)
        viewBinding.btnModelEssay.isVisible = haveModelEssay
        viewBinding.btnModelEssayTwo.isVisible = haveModelEssay
        viewBinding.cdPartOne.isVisible = true
        viewBinding.cdPartTwo.isVisible = false

        viewBinding.tvQuestion.text = mBean.question?.delHtml()
        initRv()
    }

    private fun doShare(mode: Int){
        // The cached token is encoded as UTF-8 bytes, then as standard Base64, and sent in the
        // share link together with the answer id and spokenId; mode is 1 or 2 as chosen in
        // showShareDlg.
        val encoder: Base64.Encoder = Base64.getEncoder()
        val orignalTxt = encoder.encodeToString(MyCacheUtil.getToken().toByteArray(Charset.forName("UTF-8")))
        val shareUrl = "https://share.example/h5x/h5/speechShare.html?token=${orignalTxt}&id=${mBean.id}&questionid=${mBean.spokenId}"
        wxUtil.shareH5toWx(shareUrl, mode)
    }

    private fun initRv() {

        // Each list and its empty view are mutually exclusive. A null list counts as empty, so the
        // empty view shows and the list is hidden.
        val goodList = mBean.userAllAnswer
        val myList = mBean.personalAnswer
        val noMyData = myList.isNullOrEmpty()
        val noGoodData = goodList.isNullOrEmpty()

        viewBinding.llMyAnswer.isVisible = !noMyData
        viewBinding.rvMyAnswer.isVisible = !noMyData
        viewBinding.emptyMy.root.isVisible = noMyData

        viewBinding.rvGoodrecording.isVisible = !noGoodData
        viewBinding.emptyYx.root.findViewById<TextView>(R.id.tv_content_nodata).setText("暂无数据")//修改文字
        viewBinding.emptyYx.root.isVisible =  noGoodData

        // The item animator is disabled so that notifyItemChanged after a like redraws the row in
        // place, with no change animation.
        viewBinding.rvMyAnswer.layoutManager = ScrollLinearLayoutManager(requireContext())
        viewBinding.rvMyAnswer.itemAnimator = null
        // 只展示自己的第一条录音
        val mAudios1=ArrayList<SpeakingAnswer>()
        if (!noMyData) {
            mAudios1.add(myList!![0])
        }

        val rvAdapter1 = JJRecordAdapter(mAudios1, requireContext(), R.layout.item_orall_record)
        // Action 0 toggles the like through the view model, action 1 opens the share dialog, and
        // any other action is ignored.
        rvAdapter1.setmLLItemClick { action, position, bean, view ->
            if (action==0){
                mViewModel.like(bean.id,object :MyHttpCallBack<Boolean>(){
                    override fun onSuccess(data: Boolean, msg: String) {
                        // The local toggle runs only after the server reports success and follows
                        // the bean's current isLike. For example, liked with likeNum 3 becomes 2
                        // and not liked, while liked with likeNum 0 stays 0 because of the clamp.
                        // onFail leaves the row unchanged.
                        if(bean.isLike){
                            bean.likeNum =bean.likeNum.minus(1).run { if(this>0) this else 0 }
                            bean.isLike= false
                        }else{
                            bean.likeNum = bean.likeNum+1
                            bean.isLike= true
                        }
                        rvAdapter1.notifyItemChanged(position)
                    }
                    override fun onFail(msg: String) {

                    }

                })

            }else if (1 ==action){
                showShareDlg()
            }

        }
        // Before a row plays, the question audio is paused and the other list's player is stopped,
        // so only one recording is heard; the cast relies on rvGoodrecording's adapter being set
        // below.
        rvAdapter1.setmOnPlayClickLister { position, data ->
            if (exoPlay.isPlaying){
                exoPlay.pause()
            }
            val adapter = viewBinding.rvGoodrecording.adapter as JJRecordAdapter
            adapter.stopPlayer()
        }
        viewBinding.rvMyAnswer.adapter = rvAdapter1

        viewBinding.rvGoodrecording.layoutManager = ScrollLinearLayoutManager(requireContext())
        viewBinding.rvGoodrecording.itemAnimator = null

        val rvAdapter2 = JJRecordAdapter(goodList, requireContext(), R.layout.item_orall_record)
        rvAdapter2.setmLLItemClick { action, position, bean, view ->
            if (action==0){
                mViewModel.like(bean.id,object :MyHttpCallBack<Boolean>(){
                    override fun onSuccess(data: Boolean, msg: String) {
                        if(bean.isLike){
                            bean.likeNum = bean.likeNum.minus(1).run { if(this>0) this else 0 }
                            bean.isLike = false
                        }else{
                            bean.likeNum = bean.likeNum+1
                            bean.isLike = true
                        }

                        rvAdapter2.notifyItemChanged(position)
                    }

                    override fun onFail(msg: String) {
                    }

                })

            }else if (1 ==action){
                showShareDlg()
            }

        }
        // Mirrors the first list: pauses the question audio and stops the personal-answer
        // adapter's player.
        rvAdapter2.setmOnPlayClickLister { position, data ->
            if (exoPlay.isPlaying){
                exoPlay.pause()
            }
            val adapter = viewBinding.rvMyAnswer.adapter as JJRecordAdapter
            adapter.stopPlayer()
        }
        viewBinding.rvGoodrecording.adapter = rvAdapter2

    }

    /**
     * Builds a non-draggable bottom sheet over a shadow. Item 0 shares with mode 1, item 1 with
     * mode 2, and any other index only dismisses the sheet.
     */
    private fun showShareDlg(){
        val dlg = XPopup.Builder(this.requireContext())
            .enableDrag(false)
            .hasShadowBg(true).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                }
            }).asCustom(ShareBottomDlg(requireContext()).apply {
                this.setMBottomItemClick(object :ShareBottomDlg.BottomItemClick{
                    override fun onBottomItemClick(v: View, p: Int) {
                        when(p){
                            0-> {
                                doShare(mode = 1)
                            }
                            1 -> {
                                doShare(mode = 2)
                            }
                        }
                        this@apply.dismiss()
                    }
                })
            })
        dlg.show()
    }
    override fun initLister() {
        viewBinding.ivPlay.click {
            if (exoPlay.isPlaying){
                exoPlay.pause()
            }else{
                // After playback ends, play() alone would stay at the end; seeking to the default
                // position first restarts the audio from the beginning.
                if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekToDefaultPosition()
                exoPlay.play()
            }
        }

       exoPlay.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The duration is only known once the player reaches STATE_READY, so the time
                // label is filled in then.
                if (playbackState== Player.STATE_READY){
                    val seconds = exoPlay.duration.formatQuotesAudioTime()
                    viewBinding.tvAudioTime.setText("$seconds")
                }
            }
           override fun onIsPlayingChanged(isPlaying: Boolean) {
               super.onIsPlayingChanged(isPlaying)
               // Starting the question audio stops both list players. The wave animation and the
               // play/stop icon follow isPlaying in both directions.
               if (isPlaying){
                   viewBinding.voiceWaveView.start()
                   viewBinding.ivPlay.setImageResource(R.mipmap.icon_speaking_stop)
                   //列表录音停止播放
                   val adapter1 = viewBinding.rvMyAnswer.adapter as JJRecordAdapter
                   adapter1.stopPlayer()
                   val adapter2 = viewBinding.rvGoodrecording.adapter as JJRecordAdapter
                   adapter2.stopPlayer()
               }else{
                   viewBinding.ivPlay.setImageResource(R.mipmap.icon_speaking_play)
                   viewBinding.voiceWaveView.stop()
               }
           }
       })


        // Both model-essay buttons open the same page with both beans.
        viewBinding.btnModelEssay.click {
            val intent = Intent(requireContext(),ModelEssayDetailActivity::class.java)
            intent.putExtra("spokenQuestionInfoBean",mBean)
            intent.putExtra("outBean",outBean)
            startActivity(intent)
        }

        viewBinding.btnModelEssayTwo.click {
            val intent = Intent(requireContext(),ModelEssayDetailActivity::class.java)
            intent.putExtra("spokenQuestionInfoBean",mBean)
            intent.putExtra("outBean",outBean)
            startActivity(intent)
        }


        viewBinding.llMyAnswer.click {
            val intent = Intent(requireContext(),OralFullRecordActivity::class.java)
            intent.putExtra("id",mBean.id)
            intent.putExtra("spokenId",mBean.spokenId)
            startActivity(intent)
        }

        // Receives the result of myAllAnswer. It refreshes only the personal list, with just the
        // first answer, and leaves the other users' list untouched; the cast relies on initRv
        // having set the adapter.
        mViewModel.mSpokenQuestionInfoBean.observe(this, Observer {
            val noMyData = it.isNullOrEmpty()
            viewBinding.llMyAnswer.isVisible = !noMyData
            viewBinding.rvMyAnswer.isVisible = !noMyData
            viewBinding.emptyMy.root.isVisible = noMyData
            val rvAdapter1= viewBinding.rvMyAnswer.adapter as JJRecordAdapter
            val mAudios1=ArrayList<SpeakingAnswer>()
            if (!noMyData) {
                mAudios1.add(it!![0])
            }
            rvAdapter1.setAudioItems(mAudios1)
        })

    }

    /**
     * Result arrives asynchronously through the mSpokenQuestionInfoBean observer in initLister.
     */
    fun reLoadAnser(){
        mViewModel.myAllAnswer(mBean.id)
    }

    override fun initData() {

    }

    /**
     * Public so the host can silence this page; it stops both list players and pauses the question
     * audio.
     */
    fun stopPlay(){
        stopAdapterPlayer()
        if (exoPlay!=null && exoPlay.isPlaying){
            exoPlay.pause()
        }
    }

    /**
     * Repeat is always turned off. With a null or empty path no media is set, so the player keeps
     * whatever it had. Otherwise setMediaItem resets the position, so each resume restarts the
     * question audio from the beginning.
     */
    private fun initExoPlay(audioPath: String?){
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        if (TextUtils.isEmpty(audioPath))return
        val item = MediaItem.fromUri(audioPath!!)
        exoPlay.setMediaItem(item)
        exoPlay.prepare()
    }

    /**
     * Pauses all playback before the fragment leaves the foreground.
     */
    override fun onPause() {
        exoPlay.pause()
        stopAdapterPlayer()
        super.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded=false
    }
    /**
     * The player needs a context, so it is built once the fragment is created rather than at
     * construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exoPlay = ExoPlayer.Builder(requireContext()).build()
    }

    override fun onDestroy() {
        this.exoPlay.release()
        super.onDestroy()
    }
    /**
     * Both casts throw if called before initRv has set the adapters.
     */
    private fun stopAdapterPlayer(){
        val adapter1 = viewBinding.rvMyAnswer.adapter as JJRecordAdapter
        adapter1.stopPlayer()
        val adapter2 = viewBinding.rvGoodrecording.adapter as JJRecordAdapter
        adapter2.stopPlayer()
    }
    /**
     * Answers reload on every resume. The isHidden check keeps a page hidden via hide() from
     * autoplaying, and playWhenReady starts the audio as soon as it is buffered.
     */
    override fun onResume() {
        super.onResume()
        reLoadAnser()
        if (!isHidden){
            initExoPlay(mBean!!.questionAudio)
            exoPlay.playWhenReady = true
            isLoaded=true
        }

    }

}
