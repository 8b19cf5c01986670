/*
 * Shows the analysis of one question together with a video. It reads an "id" extra, asks the
 * shared view model to load that question, and when the observed question arrives it builds
 * coloured option items, fills the analysis cards and starts the video. A coroutine moves the
 * floating tip after two seconds and removes it five seconds later. The commit button picks one of
 * two pairing screens from a "flag" extra. Video playback is released in both onPause and
 * onDestroy.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.jzvd.JzvdStd
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.AnalysisQuestionBean
import com.alvenia.toefl.ui.adpater.AnalysisQuestionAdapter
import com.alvenia.toefl.ui.view.AnalysisQuestionWithVideoActivityView
import com.alvenia.toefl.ui.viewmodel.LongAndDifficultSentenceViewModel
import com.alvenia.toefl.utils.WXUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnalysisQuestionWithVideoActivity : BaseActivity() {


    val view by lazy {
        AnalysisQuestionWithVideoActivityView(this)
    }
    val viewModel by lazy {
        // The provider's owner is the App object, not this activity, so the same view model
        // instance and its loaded data outlive this screen.
        ViewModelProvider(application as App).get(LongAndDifficultSentenceViewModel::class.java)
    }


    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        val id = intent.getIntExtra("id", 0)
        // A missing extra gives the default 0, which skips the request; the observer then only
        // shows a question the shared view model already holds.
        if (id != 0) {
            viewModel.getQuestion(id, 1)
        }
        viewModel.question.observe(this) {
            val list = ArrayList<AnalysisQuestionBean>()
            var answer = ""
            it.sonOption.forEach { data ->
                val bean = AnalysisQuestionBean(data.content)
                // An answerFlag of "1" marks the correct option green and keeps its tag. For
                // correct tag "B" and user answer "B", item B turns green and answer becomes "B",
                // so the red check below leaves it green; for user answer "C", item C turns red.
                if (data.answerFlag == "1") {
                    bean.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                    answer = data.tag
                }
                if (data.tag == it.userAnswer && it.userAnswer != answer) {
                    bean.itemColor = AnalysisQuestionAdapter.ItemColor.RED
                }
                list.add(bean)
            }
            view.bindAnalysisViewData(it.sentence, it.question, answer, it.userAnswer, list)
            view.analysisView.card1.content.text = it.analysis
            view.analysisView.card2.content.text = it.translate
            view.analysisView.card3.content.text = it.vocabulary

            //开始播放视频
            view.video.setUp(it.videoUrl, "")
            view.video.startVideo()
        }

        view.floatingTip.close.setOnClickListener {
            view.floatingTip.deleteMove()
        }
        val util = WXUtil(this)
        view.floatingTip.setOnClickListener {
            util.jump2WX()
        }


        // The sleeps run on the IO dispatcher so they do not block the main thread, and each view
        // change switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            //悬浮窗2秒后开始移动
            SystemClock.sleep(2000)
            withContext(Dispatchers.Main) {
                view.floatingTip.startMove()
            }

            //再过5秒移除掉悬浮窗
            SystemClock.sleep(5000)
            withContext(Dispatchers.Main) {
                view.floatingTip.deleteMove()
            }
        }

        view.back.setOnClickListener {
            finish()
        }
    }


    override fun initLister() {
        val flag = intent.getStringExtra("flag")
        view.commit.setOnClickListener {
            // Only the exact value "1" opens the analysis pairing screen; any other value, or a
            // missing extra (null), opens the sentence pairing screen.
            if (flag == "1") {
                startActivity(Intent(this, AnalysisQuestionPairActivity::class.java))
            } else {
                startActivity(Intent(this, LongAndDifficultSentencePairActivity::class.java))
            }
            // The current screen closes, so Back from the next screen does not return here.
            finish()
        }
    }


    /**
     * Releasing here stops playback as soon as the screen leaves the foreground, not only when it
     * is destroyed.
     */
    override fun onPause() {
        super.onPause()
        //释放视频
        JzvdStd.releaseAllVideos()

    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭视频
        JzvdStd.releaseAllVideos()
    }

}
