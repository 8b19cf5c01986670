/*
 * Shows answer-analysis pages in a view pager for the id and tgId passed in the intent. initData
 * asks the shared view model for answer details, and the observer set in initLister hands the
 * result to the adapter. Changing pages or destroying the activity pauses the adapter's player and
 * resets the play icons and wave views on the current page. An answer-card screen can return a
 * position to jump to.
 */
package com.alvenia.toefl.ui.page.mnks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.doOnPageChange
import com.alvenia.toefl.widget.VoiceWaveView

class AnalysisActivity: BaseActivity() {

    val viewModel: MnksPartViewModel by lazy {
        // The provider is scoped to the App instance, so this view model outlives the activity and
        // is shared with any screen that uses the same provider.
        ViewModelProvider(application as App).get(MnksPartViewModel::class.java)
    }

    private var id = ""
    private var tgId = ""

    val view: AnalysisView by lazy {
        AnalysisView(this)
    }

    val adapter: AnalysisAdapter by lazy {
        AnalysisAdapter()
    }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras are required; a missing one makes the non-null assertion throw.
        id = intent.getStringExtra("id")!!
        tgId = intent.getStringExtra("tgId")!!

        view.viewPager.adapter = adapter
    }

    override fun initData() {
        // Details are requested only when both ids are non-empty.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(tgId)) {
            viewModel.answerDetails(id, tgId)
        }
    }

    override fun initLister() {
        viewModel.answerDetailsData.observe(this) {
            // This assumes a non-null value; a null emission throws.
            adapter.bindData(it!!)
        }

        view.viewPager.doOnPageChange {
            Logger.e("doOnPageChange-->doOnPageChange")
            // Runs on every page change, so audio from the page being left stops.
            pasuePlay()
        }

        // The Activity Result API needs this registration before the activity reaches STARTED.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val intent: Intent = it.data!!
                val extras = intent.extras
                extras?.let {bundle->
                    val position = bundle.getInt("position")
                    // Passing false jumps straight to the page instead of scrolling through the
                    // pages in between.
                    view.viewPager.setCurrentItem(position, false)
                }
            }
        }

        view.cardBtn.setOnClickListener {
            launcher.launch(Intent(this@AnalysisActivity, AnswerCardActivity::class.java))
        }

        view.back.setOnClickListener {
            finish()
        }


    }

    fun pasuePlay() {
        adapter.cPlay?.pause()
        stopDonghua()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is also paused after super.onDestroy.
        pasuePlay()
    }

    fun stopDonghua() {
        // This relies on a ViewPager2's first child being its internal RecyclerView. If the
        // current page is not laid out, findViewByPosition returns null, every lookup is null and
        // the resets below do nothing.
        val rv = view.viewPager.getChildAt(0) as RecyclerView
        val viewHolder =
            rv.layoutManager?.findViewByPosition(view.viewPager.currentItem)

        val iv_play_mat =
            viewHolder?.findViewById<ImageView>(R.id.iv_play)
        val iv_playb_mat =
            viewHolder?.findViewById<ImageView>(R.id.iv_playb)
        val iv_playc_mat =
            viewHolder?.findViewById<ImageView>(R.id.iv_playc)

        val voiceWaveView =
            viewHolder?.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        val voiceWaveViewb =
            viewHolder?.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
        val voiceWaveViewc =
            viewHolder?.findViewById<VoiceWaveView>(R.id.voiceWaveViewc)

        val iv_play_dyp =
            viewHolder?.findViewById<ImageView>(R.id.iv_play_dyp)
        val voiceWaveView_dyp =
            viewHolder?.findViewById<VoiceWaveView>(R.id.voiceWaveView_dyp)


        // Each of the four play buttons goes back to the play icon and its paired wave view stops.
        // Ids missing from this page's layout are skipped through the null-safe calls.
        iv_play_mat?.run { setImageResource(R.mipmap.icon_speak_play) }
        voiceWaveView?.run { stop() }

        iv_playb_mat?.run { setImageResource(R.mipmap.icon_speak_play) }
        voiceWaveViewb?.run { stop() }

        iv_playc_mat?.run { setImageResource(R.mipmap.icon_speak_play) }
        voiceWaveViewc?.run { stop() }

        iv_play_dyp?.run { setImageResource(R.mipmap.icon_speak_play) }
        voiceWaveView_dyp?.run { stop() }

    }
}
