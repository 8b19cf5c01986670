/*
 * Plays each listening question's audio in turn and reveals that question's answer options once
 * the audio ends. initData copies the questions from the OriginalInfoBean extra into mQuestions,
 * which the pager's adapter shows, and then starts audio for curIndex. The player listener reacts
 * to the ready and ended states and shows the next-question button. That button advances curIndex,
 * turns the pager and reloads the audio. curIndex is the one position that the player, the pager,
 * the counter and the buttons all read.
 */
package com.alvenia.toefl.ui.page.listening

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.ActivityAnswerQuestionsBinding
import com.alvenia.toefl.ui.adpater.MultipleQuestionAdapter
import com.alvenia.toefl.utils.click
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class AnswerQuestionsActivity : BaseActivity() {
    /**
     * Zero-based index of the current question; it only ever increases, through the next-question
     * button.
     */
    private var curIndex = 0
    private lateinit var mOriginalInfoBean : OriginalInfoBean
    /**
     * Stays zero when the bean carries no question list.
     */
    private var questionSize = 0
    /**
     * 任务卡片详情
     * */
    private lateinit var taskBean : ChildrenBean
    private val mQuestions = arrayListOf<QuestionBean>()
    /**
     * One player is reused for every question; each initExoPlay call replaces its media item, and
     * onDestroy releases it.
     */
    private val exoPlay by lazy { ExoPlayer.Builder(this).build() }
    private val viewBinding by lazy { ActivityAnswerQuestionsBinding.inflate(layoutInflater) }
    private val mQuestionAdapter by lazy {
        MultipleQuestionAdapter(mQuestions)
    }

    override fun layoutView(): View = viewBinding.root
    override fun initView(savedInstanceState: Bundle?) {
        // The caller must supply both extras, since the cast and the !! fail when one is missing.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra("OriginalInfoBean")!!
        viewBinding.vpQuestions.apply {
            // With swiping turned off, only the next-question button can change the page, so
            // curIndex and the visible page stay in step.
            isUserInputEnabled = false
            adapter = mQuestionAdapter
            // Without change animations, the notifyItemChanged call that reveals the options
            // redraws the page in place.
            setSupportsChangeAnimations(this, false)
        }
    }

    override fun initData() {
        // When questions is null, nothing is loaded and no audio starts; with five questions the
        // counter reads "1/5".
        mOriginalInfoBean.questions?.let {
            questionSize = it.size
            viewBinding.toolbarRight.text = "${curIndex+1}/$questionSize"
            mQuestions.addAll(it)
            mQuestionAdapter.addData(mQuestions)
            initExoPlay()
        }

    }

    override fun initLister() {
        viewBinding.llToobarBack.click { onBackPressed() }
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when(playbackState){
                    // While audio is ready, the counter is hidden and the playback indicator is
                    // shown.
                    Player.STATE_READY ->{
                        viewBinding.toolbarRight.visibility = View.GONE
                        viewBinding.llAudioPlay.visibility = View.VISIBLE
                    }
                    Player.STATE_ENDED ->{
                        // On the last question no next button is offered; for five questions,
                        // index 4 ends here with the submit button already visible.
                        if (curIndex != questionSize -1){
                            viewBinding.nextProblem.visibility = View.VISIBLE
                        }
                        mQuestions[curIndex].showOptionRv = true
                        mQuestionAdapter.notifyItemChanged(curIndex)
                        viewBinding.toolbarRight.visibility = View.VISIBLE
                        viewBinding.llAudioPlay.visibility = View.GONE
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

        })
        viewBinding.vpQuestions.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
            }
        })
        viewBinding.nextProblem.click {
            // With five questions, moving from index 2 to 3 takes the first branch, and moving
            // from 3 to 4 takes the second, which shows submit.
            curIndex += 1
            viewBinding.toolbarRight.text = "${curIndex+1}/$questionSize"
            if (curIndex < questionSize -1){
                viewBinding.vpQuestions.setCurrentItem(curIndex,true)
                viewBinding.submit.visibility = View.GONE
                initExoPlay()
            }else if (curIndex == questionSize -1){
                viewBinding.vpQuestions.setCurrentItem(curIndex,true)
                viewBinding.submit.visibility = View.VISIBLE
                initExoPlay()
            }else{
                viewBinding.nextProblem.visibility = View.GONE
                viewBinding.submit.visibility = View.VISIBLE
            }

        }
    }

    private fun initExoPlay() {
        val audio = mQuestions[curIndex].questionAudio
        if (!TextUtils.isEmpty(audio)){
            // Hiding the button keeps the user from advancing until STATE_ENDED shows it again.
            viewBinding.nextProblem.visibility = View.GONE
            val mediaItem = MediaItem.fromUri(audio!!)
            exoPlay.setMediaItem(mediaItem)
            exoPlay.playWhenReady = true
            exoPlay.prepare()
        }else{
            showToast("播放音频为空")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
    }

    /**
     * ViewPager2 hosts its pages in a RecyclerView child, so the loop stops at the first one it
     * finds. Only a SimpleItemAnimator exposes the change-animation flag.
     */
    private fun setSupportsChangeAnimations(viewPager: ViewPager2, enable: Boolean) {
        val childCount = viewPager.childCount
        for (i in 0 until childCount) {
            val childAt = viewPager.getChildAt(i)
            if (childAt is RecyclerView) {
                val recyclerView = childAt as RecyclerView
                val itemAnimator = recyclerView.getItemAnimator()
                if (itemAnimator is SimpleItemAnimator) {
                    itemAnimator.supportsChangeAnimations = enable
                }
                break
            }
        }
    }
}
