/*
 * Shows a list of answer-analysis pages for the listening, speaking, reading and writing modules,
 * and fills each page from an AnalysisBean. getItemViewType picks a type code from the module type
 * and task category. onCreateViewHolder builds the matching view for that code, and
 * onBindViewHolder passes it to one bind method per type. Every bind except bindRead creates a
 * three-slot array of placeholder MediaPlayers and registers it in boundPlayers under the bound
 * view, which releases the previous bind's players. Each audio source is then prepared on the IO
 * dispatcher and swapped into its slot on Main. Play buttons read their slot when clicked, pause
 * the other slots of the same page, and record the started player in cPlay.
 */
package com.alvenia.toefl.ui.page.mnks

import android.graphics.Typeface
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.AnalysisBean
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.dp
import com.alvenia.toefl.utils.htmlText
import com.alvenia.toefl.utils.myBackground
import com.alvenia.toefl.utils.setColor
import com.alvenia.toefl.widget.VoiceWaveView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Items arrive through bindData. The type codes 1, 2, 3, 4, 6 and 7 returned by getItemViewType
 * must stay in step with the branches of onCreateViewHolder and onBindViewHolder, because binding
 * casts the item view to the class its type built.
 */
class AnalysisAdapter() : RecyclerView.Adapter<AnalysisAdapter.ViewHolder>() {

    /**
     * A plain holder that caches no child views. Each bind method looks its views up again with
     * findViewById or reaches them through the wrapped custom view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Backing data for every position. The list is public and mutable, but changes made to it
     * directly are not reported to the RecyclerView; bindData replaces the contents and notifies.
     */
    val list = arrayListOf<AnalysisBean>()
    /**
     * Scope for the audio loads: each launch switches to IO for prepare() and returns to Main to
     * update views and slots. Nothing in this class cancels its jobs, so a load that finishes
     * after its view was bound again is handled by swapPlayer's ownership check rather than by
     * cancellation.
     */
    private val lifecycleScope = CoroutineScope(Dispatchers.Main)

    /**
     * Types 1 and 3 share a NestedScrollView whose only child is an MAReadQuestionView, and type 4
     * wraps an AnalysisXieZuoView the same way; binding relies on that child sitting at index 0.
     * Types 2, 6 and 7 each inflate one layout. Any other code, including 0 from the default
     * getItemViewType, gets an empty View that no branch binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1, 3 -> ViewHolder(NestedScrollView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(MAReadQuestionView(parent.context))
            })

            2 -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task1, null).apply {
                    // Inflating with a null root drops the root layout params of the layout, so
                    // the params are set by hand to make the page fill its parent.
                    layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                })

            // Task2 and Task3 share this layout; bindKouYu23 maps its view ids to the three audio
            // slots.
            6 -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task23, null).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                })

            // The Task4 layout, which bindKouYu4 fills.
            7 -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task4, null).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                })

            4 -> ViewHolder(NestedScrollView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(AnalysisXieZuoView(parent.context))
            })

            else -> ViewHolder(View(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the given items into list, replacing all earlier ones, and rebinds every visible
     * page. Because clear runs before addAll, passing this adapter's own list leaves it empty.
     */
    fun bindData(list: ArrayList<AnalysisBean>) {
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * Dispatches on the same type code that created the holder, so each cast below matches the
     * view built in onCreateViewHolder. A type with no branch, such as 0, binds nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // A recycled scroll page keeps its old offset, so each scrolling type is reset to the
            // top before new content is bound.
            1 -> {
                (holder.itemView as NestedScrollView).scrollTo(0, 0)
                bindListen((holder.itemView as NestedScrollView).getChildAt(0) as MAReadQuestionView, list[position])
            }

            2 -> bindKouYu1(holder, list[position])
            3 -> {
                (holder.itemView as NestedScrollView).scrollTo(0, 0)
                bindRead((holder.itemView as NestedScrollView).getChildAt(0) as MAReadQuestionView, list[position])
            }

            4 -> {
                (holder.itemView as NestedScrollView).scrollTo(0, 0)
                bindWrite((holder.itemView as NestedScrollView).getChildAt(0) as AnalysisXieZuoView, list[position])
            }

            6 -> {

                bindKouYu23(holder, list[position])
            }

            7 -> {
                bindKouYu4(holder, list[position])
            }


        }
    }

    /**
     * The most recently started player, from any item. Every play button in every bind method
     * writes it when it starts playback, and it is cleared only when that player is released.
     */
    var cPlay: MediaPlayer? = null

    /**
     * The players made by the last bind of each view, released when that view is bound again.
     */
    private val boundPlayers = HashMap<View, Array<MediaPlayer>>()

    /**
     * Used both for the old slots when a view is bound again and for the slot a swap replaces.
     * Clearing cPlay first means cPlay is not left pointing at a player released here.
     */
    private fun releasePlayer(player: MediaPlayer) {
        if (cPlay === player) cPlay = null
        player.release()
    }

    /**
     * Runs on the main thread once a background load has a prepared player. If owner has been
     * bound again since the load started, boundPlayers holds a newer array, so the new player is
     * released and the stale array is left as it is. Otherwise the player already in the slot,
     * usually the placeholder, is released before being replaced. The owner passed here must be
     * the same key the bind used in boundPlayers.put, or the lookup never matches and every loaded
     * player is released.
     */
    private fun swapPlayer(owner: View, slots: Array<MediaPlayer>, index: Int, player: MediaPlayer) {
        if (boundPlayers[owner] !== slots) {
            player.release()
            return
        }
        releasePlayer(slots[index])
        slots[index] = player
    }

    /**
     * Sets the source and prepares the player; when the source can't be read, the player is
     * released and false is returned.
     */
    private fun prepared(player: MediaPlayer, path: String): Boolean = try {
        player.setDataSource(path)
        player.prepare()
        true
    } catch (e: IOException) {
        player.release()
        false
    }

    /**
     * Fills the Task4 speaking page. Slot 0 holds the listening material (iv_play, tv_audio_time),
     * slot 1 the user's answer (iv_playc, tv_audio_timec) and slot 2 the demo answer (iv_playb,
     * tv_audio_timeb). The text views are filled from kouYu and questionBean after delHtml.
     */
    private fun bindKouYu4(holder: ViewHolder, mAnalysisBean: AnalysisBean) = holder.itemView.run {
        //声音波形相关
        val yinPinPlayerOne = MediaPlayer()
        val yinPinPlayerSecond = MediaPlayer()
        val yinPinPlayerThird = MediaPlayer()
        // Every bind creates fresh placeholder players. Each background load swaps its slot for a
        // prepared player once prepare() returns. Click handlers read the slot when the click
        // happens and do nothing while it still holds the placeholder.
        val mediaArray = arrayOf(yinPinPlayerOne, yinPinPlayerSecond, yinPinPlayerThird)
        // put returns the array from this view's previous bind, if there was one. Releasing its
        // players stops any audio still running from the old item and frees both its placeholders
        // and its loaded players.
        boundPlayers.put(this, mediaArray)?.forEach { releasePlayer(it) }

        findViewById<VoiceWaveView>(R.id.voiceWaveView).apply {
            initMyVoiceWaveView()
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        }
        // kouYu supplies the category, the listening material and the original text; questionBean
        // supplies the question, the two answer recordings and the analysis texts.
        val mKouYuBean: KouYuResp = mAnalysisBean.kouYu
        val mQbean = mAnalysisBean.questionBean

        val listenMaterials = mKouYuBean.listenMaterials

        val tv_audio_time_a = findViewById<TextView>(R.id.tv_audio_time)
        val tv_q_type = findViewById<TextView>(R.id.tv_q_type)
        tv_q_type.myBackground("#FFD8F9EB", 7f.dp)
        // The label is a fixed prefix followed by the category, so examCategory "Task4" gives
        // "口语-Task4".
        tv_q_type.text = "口语-" + mKouYuBean.examCategory
        if (!listenMaterials.isNullOrEmpty()) {

            // prepare() blocks while the source loads, so it runs on IO. The slot is written
            // on Main, once the player is prepared.
            lifecycleScope.launch(Dispatchers.IO)
            {
                // getMp3Duration hides the label and returns 0, so the text set below is 0" and
                // the label stays hidden until the first play click shows the player's own length.
                val duration = getMp3Duration(listenMaterials, tv_audio_time_a)
                val mMediaPlayerA = MediaPlayer()
                // When the load fails, the slot keeps its placeholder and the play button stays
                // inert for this bind.
                if (!prepared(mMediaPlayerA, listenMaterials)) return@launch
                // The slot and the TextView are updated only after switching back to the main thread.
                withContext(Dispatchers.Main)
                {
                    // If this view was bound again while the load ran, swapPlayer discards this
                    // player instead of installing it.
                    swapPlayer(holder.itemView, mediaArray, 0, mMediaPlayerA)
                    tv_audio_time_a.text = "${duration / 1000}\""
                }
            }
        } else {
            // With no source the slot keeps its placeholder for the whole bind, so the button
            // never starts playback.
            tv_audio_time_a.text = "0\""
        }

        findViewById<TextView>(R.id.tv_question).text = mQbean.question.delHtml()
        //yanWenTingLi
        findViewById<TextView>(R.id.tv_yanwentingli).text = mKouYuBean.original.delHtml()

        val voiceWaveViewb = findViewById<VoiceWaveView>(R.id.voiceWaveViewb).apply {
            initMyVoiceWaveView()
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        }

        val userAnswer = mQbean.userAnswer


        val tv_audio_time_c = findViewById<TextView>(R.id.tv_audio_timec)
        if (!userAnswer.isNullOrEmpty()) {
            // The user's recording loads into slot 1 in the same way.
            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(userAnswer, tv_audio_time_c)
                val mMediaPlayerC = MediaPlayer()
                if (!prepared(mMediaPlayerC, userAnswer)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 1, mMediaPlayerC)
                    tv_audio_time_c.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_time_c.text = "0\""
        }

        //SpokenDemo
        val tv_audio_time_b = findViewById<TextView>(R.id.tv_audio_timeb)
        val spokenDemo = mQbean.spokenDemo
        // This method is reached only for view type 7, which getItemViewType returns only for
        // Task4, so this log line runs on every bind here.
        if (mKouYuBean.examCategory == "Task4") {
            Logger.e("mQbean.examCategory->$spokenDemo")
        }
        if (!spokenDemo.isNullOrEmpty()) {

            // The demo answer loads into slot 2.
            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(spokenDemo, tv_audio_time_b)
                val mMediaPlayerB = MediaPlayer()
                if (!prepared(mMediaPlayerB, spokenDemo)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 2, mMediaPlayerB)
                    tv_audio_time_b.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_time_b.text = "0\""
        }

        findViewById<TextView>(R.id.tv_eqoragnel).text = mQbean.eqOriginal.delHtml()
        findViewById<TextView>(R.id.tv_yefanyi).text = mQbean.analysisOriginalTranslate.delHtml()
        findViewById<TextView>(R.id.tv_timu).text = mQbean.analysisOption.delHtml()

        val iv_playC = findViewById<ImageView>(R.id.iv_playc)

        val voiceWaveViewc = findViewById<VoiceWaveView>(R.id.voiceWaveViewc)
        voiceWaveViewc.initMyVoiceWaveView()
        voiceWaveViewc.setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))


        val iv_play = findViewById<ImageView>(R.id.iv_play)
        val ivPlayb = findViewById<ImageView>(R.id.iv_playb)


        // Toggles slot 0. The slot is read on each click rather than captured at bind time, so the
        // player that plays is the one a finished load swapped in. Starting it pauses slots 1 and
        // 2 of this page only; this handler does not touch players of other pages.
        iv_play.setOnClickListener {
            if (mediaArray[0].isPlaying) {
                mediaArray[0].pause()
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                findViewById<VoiceWaveView>(R.id.voiceWaveView).stop()
            } else {
                // This checks identity against this bind's own placeholder. Until a load swaps in
                // a prepared player, start() would act on one that was never prepared, so the
                // click is ignored.
                if (mediaArray[0] === yinPinPlayerOne) return@setOnClickListener
                mediaArray[0].start()
                iv_play.setImageResource(R.mipmap.icon_speak_play_pasue)
                findViewById<VoiceWaveView>(R.id.voiceWaveView).start()
                cPlay = mediaArray[0]
                // duration is in milliseconds and is divided as an integer, so 83500 gives 83".
                tv_audio_time_a.text = "${mediaArray[0].duration / 1000}\""
                tv_audio_time_a.visibility = View.VISIBLE

                // isPlaying is false for a placeholder, so another slot is paused only when it is
                // actually playing.
                if (mediaArray[1].isPlaying) {
                    mediaArray[1].pause()
                    voiceWaveViewc.stop()
                    iv_playC.setImageResource(R.mipmap.icon_speak_play)
                }

                if (mediaArray[2].isPlaying) {
                    mediaArray[2].pause()
                    ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                    voiceWaveViewb.stop()
                }
            }

            // The completion listener is attached again on every click, to whichever player the
            // slot holds at that moment. When playback ends it resets only this button's icon and
            // wave.
            mediaArray[0].setOnCompletionListener {
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                findViewById<VoiceWaveView>(R.id.voiceWaveView).stop()
            }
        }

        // The same toggle for slot 1, using iv_playc, voiceWaveViewc and tv_audio_timec.
        iv_playC.setOnClickListener {
            if (mediaArray[1].isPlaying) {
                mediaArray[1].pause()
                iv_playC.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewc.stop()
            } else {
                if (mediaArray[1] === yinPinPlayerSecond) return@setOnClickListener
                mediaArray[1].start()
                cPlay = mediaArray[1]
                iv_playC.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewc.start()
                tv_audio_time_c.text = "${mediaArray[1].duration / 1000}\""
                tv_audio_time_c.visibility = View.VISIBLE

                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    findViewById<VoiceWaveView>(R.id.voiceWaveView).stop()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                }

                if (mediaArray[2].isPlaying) {
                    mediaArray[2].pause()
                    ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                    voiceWaveViewb.stop()
                }
            }

            mediaArray[1].setOnCompletionListener {
                iv_playC.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewc.stop()
            }
        }

        // The same toggle for slot 2, using iv_playb, voiceWaveViewb and tv_audio_timeb.
        ivPlayb.setOnClickListener {
            if (mediaArray[2].isPlaying) {
                mediaArray[2].pause()
                ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewb.stop()
            } else {
                if (mediaArray[2] === yinPinPlayerThird) return@setOnClickListener
                mediaArray[2].start()
                cPlay = mediaArray[2]
                ivPlayb.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewb.start()
                tv_audio_time_b.text = "${mediaArray[2].duration / 1000}\""
                tv_audio_time_b.visibility = View.VISIBLE

                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    findViewById<VoiceWaveView>(R.id.voiceWaveView).stop()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                }

                if (mediaArray[1].isPlaying) {
                    mediaArray[1].pause()
                    voiceWaveViewc.stop()
                    iv_playC.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaArray[2].setOnCompletionListener {
                ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewb.stop()
            }
        }
    }

    /**
     * Hides v and returns 0 without reading path. As a result every caller's label reads 0" and
     * stays GONE before playback; the first play click sets the label from MediaPlayer.duration
     * and makes it VISIBLE.
     */
    fun getMp3Duration(path: String, v: View): Long {
        v.visibility = View.GONE
        return 0L
    }

    /**
     * Fills the Task1 speaking page. Slot 0 holds the user's answer (iv_play, tv_audio_time) and
     * slot 1 the demo answer (iv_playb, tv_audio_timeb); slot 2 keeps its placeholder until the
     * next bind releases it. The click handlers are set before the loads start, which is harmless
     * because they read the slots only when clicked.
     */
    private fun bindKouYu1(holder: ViewHolder, mAnalysisBean: AnalysisBean) = holder.itemView.run {
        val yinPinPlayerOne = MediaPlayer()
        val yinPinPlayerSecond = MediaPlayer()
        val yinPinPlayerThird = MediaPlayer()
        val mediaArray = arrayOf(yinPinPlayerOne, yinPinPlayerSecond, yinPinPlayerThird)
        // Rebinding releases the previous array as in bindKouYu4, keyed by the item view.
        boundPlayers.put(this, mediaArray)?.forEach { releasePlayer(it) }
        //声音波形相关
        val tv_taskQuestion = findViewById<TextView>(R.id.tvTaskQuestion)

        val voiceWaveView = findViewById<VoiceWaveView>(R.id.voiceWaveView)
        val voiceWaveViewB = findViewById<VoiceWaveView>(R.id.voiceWaveViewb)

        val tv_q_type = findViewById<TextView>(R.id.tv_q_type)
        tv_q_type.myBackground("#FFD8F9EB", 7f.dp)
        tv_q_type.text = "口语-" + mAnalysisBean.kouYu.examCategory

        val iv_play = findViewById<ImageView>(R.id.iv_play)
        val iv_playb = findViewById<ImageView>(R.id.iv_playb)
        val tv_audio_time = findViewById<TextView>(R.id.tv_audio_time)
        val tv_audio_timeb = findViewById<TextView>(R.id.tv_audio_timeb)

        // This page has only two active players, so starting slot 0 pauses only slot 1.
        iv_play.setOnClickListener {
            if (mediaArray[0].isPlaying) {
                mediaArray[0].pause()
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            } else {
                if (mediaArray[0] === yinPinPlayerOne) return@setOnClickListener
                mediaArray[0].start()
                cPlay = mediaArray[0]
                iv_play.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveView.start()

                // For example, a player duration of 45200 ms shows as 45".
                tv_audio_time.text = "${mediaArray[0].duration / 1000}\""
                tv_audio_time.visibility = View.VISIBLE

                if (mediaArray[1].isPlaying) {
                    mediaArray[1].pause()
                    iv_playb.setImageResource(R.mipmap.icon_speak_play)
                    voiceWaveViewB.stop()
                }
            }

            mediaArray[0].setOnCompletionListener {
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            }
        }

        iv_playb.setOnClickListener {
            if (mediaArray[1].isPlaying) {
                mediaArray[1].pause()
                iv_playb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewB.stop()
            } else {
                if (mediaArray[1] === yinPinPlayerSecond) return@setOnClickListener
                mediaArray[1].start()
                cPlay = mediaArray[1]
                iv_playb.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewB.start()
                tv_audio_timeb.text = "${mediaArray[1].duration / 1000}\""
                tv_audio_timeb.visibility = View.VISIBLE
                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                    voiceWaveView.stop()
                }
            }

            mediaArray[1].setOnCompletionListener {
                iv_playb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewB.stop()
            }
        }


        tv_taskQuestion.htmlText(mAnalysisBean.questionBean.question.delHtml())
        voiceWaveView.apply {
            initMyVoiceWaveView()
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        }
        voiceWaveViewB.apply {
            initMyVoiceWaveView()
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        }

        val userAnswer = mAnalysisBean.questionBean.userAnswer

        val tv_fanwenjx = findViewById<TextView>(R.id.tv_fanwenjx)


        // Here slot 0 is the user's answer, unlike bindKouYu4, where slot 0 holds the listening
        // material.
        if (!userAnswer.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(userAnswer, tv_audio_time)
                val mMediaPlayerSecond = MediaPlayer()
                if (!prepared(mMediaPlayerSecond, userAnswer)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 0, mMediaPlayerSecond)
                    tv_audio_time.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_time.text = "0\""
        }

        val SpokenDemo = mAnalysisBean.questionBean.spokenDemo
        if (!SpokenDemo.isNullOrEmpty()) {

            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(SpokenDemo, tv_audio_timeb)
                val mMediaPlayerb = MediaPlayer()
                if (!prepared(mMediaPlayerb, SpokenDemo)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 1, mMediaPlayerb)
                    tv_audio_timeb.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_timeb.text = "0\""
        }

        tv_fanwenjx.text = mAnalysisBean.questionBean.eqOriginal.delHtml()
        findViewById<TextView>(R.id.tv_shifanyuwenfanyi).text =
            mAnalysisBean.questionBean.analysisOriginalTranslate.delHtml()
        findViewById<TextView>(R.id.tv_tmfenxi).text = mAnalysisBean.questionBean.analysisOption.delHtml()
    }


    /**
     * Fills the Task2 and Task3 page. Local names do not follow the view ids. iv_playB drives
     * iv_playc, voiceWaveViewc and tv_audio_timec (held in tv_audio_timeb) for slot 1, the user's
     * answer. iv_playC drives iv_playb, voiceWaveViewb and tv_audio_timeb (held in tv_audio_timea)
     * for slot 2, the demo answer. Slot 0 is the listening material, on iv_play and tv_audio_time.
     */
    private fun bindKouYu23(holder: ViewHolder, mAnalysisBean: AnalysisBean) = holder.itemView.run {
        //声音波形相关
        val yinPinPlayerOne = MediaPlayer()
        val yinPinPlayerSecond = MediaPlayer()
        val yinPinPlayerThird = MediaPlayer()
        val mediaArray = arrayOf(yinPinPlayerOne, yinPinPlayerSecond, yinPinPlayerThird)
        boundPlayers.put(this, mediaArray)?.forEach { releasePlayer(it) }
        val tv_title = findViewById<TextView>(R.id.tv_title)
        val mQBean = mAnalysisBean.questionBean
        var mKouYuBean = mAnalysisBean.kouYu
        tv_title.text = mKouYuBean.title
        //taskQuestion

        val tv_taskQuestion = findViewById<TextView>(R.id.tvTaskQuestion)

        val listenMaterials = mKouYuBean.listenMaterials

        val tv_q_type = findViewById<TextView>(R.id.tv_q_type)
        tv_q_type.myBackground("#FFD8F9EB", 7f.dp)
        tv_q_type.text = "口语-" + mAnalysisBean.kouYu.examCategory

        val iv_play = findViewById<ImageView>(R.id.iv_play)
        val voiceWaveView = findViewById<VoiceWaveView>(R.id.voiceWaveView).apply {
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
            initMyVoiceWaveView()
        }

        val iv_playB = findViewById<ImageView>(R.id.iv_playc)
        val voiceWaveViewB = findViewById<VoiceWaveView>(R.id.voiceWaveViewc).apply {
            initMyVoiceWaveView()
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        }

        val tv_audio_time = findViewById<TextView>(R.id.tv_audio_time)


        val iv_playC = findViewById<ImageView>(R.id.iv_playb)
        val tv_audio_timeb = findViewById<TextView>(R.id.tv_audio_timec).apply {
        }
        val voiceWaveViewC = findViewById<VoiceWaveView>(R.id.voiceWaveViewb).apply {
            initMyVoiceWaveView()
            setLineColor(context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        }

        // Slot 0 toggle. Starting it pauses slots 1 and 2 and resets their buttons and waves.
        iv_play.setOnClickListener {
            if (mediaArray[0].isPlaying) {
                mediaArray[0].pause()
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            } else {
                if (mediaArray[0] === yinPinPlayerOne) return@setOnClickListener
                mediaArray[0].start()
                iv_play.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveView.start()
                cPlay = mediaArray[0]
                tv_audio_time.text = "${mediaArray[0].duration / 1000}\""
                tv_audio_time.visibility = View.VISIBLE

                if (mediaArray[1].isPlaying) {
                    mediaArray[1].pause()
                    voiceWaveViewB.stop()
                    iv_playB.setImageResource(R.mipmap.icon_speak_play)
                }

                if (mediaArray[2].isPlaying) {
                    mediaArray[2].pause()
                    voiceWaveViewC.stop()
                    iv_playC.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaArray[0].setOnCompletionListener {
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            }

        }
        // This label belongs to the slot 2 demo answer; both the slot 2 click handler and the demo
        // load below write to it.
        val tv_audio_timea = findViewById<TextView>(R.id.tv_audio_timeb)

        // Slot 1 toggle, shown in the layout on the iv_playc button.
        iv_playB.setOnClickListener {
            if (mediaArray[1].isPlaying) {
                mediaArray[1].pause()
                iv_playB.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewB.stop()
            } else {
                if (mediaArray[1] === yinPinPlayerSecond) return@setOnClickListener
                mediaArray[1].start()
                iv_playB.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewB.start()
                cPlay = mediaArray[1]

                tv_audio_timeb.text = "${mediaArray[1].duration / 1000}\""
                tv_audio_timeb.visibility = View.VISIBLE

                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    voiceWaveView.stop()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                }

                if (mediaArray[2].isPlaying) {
                    mediaArray[2].pause()
                    voiceWaveViewC.stop()
                    iv_playC.setImageResource(R.mipmap.icon_speak_play)
                }


            }

            mediaArray[1].setOnCompletionListener {
                iv_playB.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewB.stop()
            }
        }

        // Slot 2 toggle, shown in the layout on the iv_playb button.
        iv_playC.setOnClickListener {
            if (mediaArray[2].isPlaying) {
                mediaArray[2].pause()
                iv_playC.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewC.stop()
            } else {
                if (mediaArray[2] === yinPinPlayerThird) return@setOnClickListener
                mediaArray[2].start()
                cPlay = mediaArray[2]
                iv_playC.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewC.start()

                tv_audio_timea.text = "${mediaArray[2].duration / 1000}\""
                tv_audio_timea.visibility = View.VISIBLE
                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    voiceWaveView.stop()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                }

                if (mediaArray[1].isPlaying) {
                    mediaArray[1].pause()
                    voiceWaveViewB.stop()
                    iv_playB.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaArray[2].setOnCompletionListener {
                iv_playC.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewC.stop()
            }
        }

        // The listening text and its audio; the audio goes into slot 0.
        tv_taskQuestion.text = mKouYuBean.original.delHtml()
        if (!listenMaterials.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO)
            {
                val audio = getMp3Duration(listenMaterials, tv_audio_time)
                val mMediaPlayerFirst = MediaPlayer()
                if (!prepared(mMediaPlayerFirst, listenMaterials)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 0, mMediaPlayerFirst)
                    tv_audio_time.text = "${audio / 1000}\""
                }
            }
        } else {
            tv_audio_time.text = "0\""
        }

        findViewById<TextView>(R.id.tv_question).text = mQBean.question.delHtml()
        val userAnswer = mQBean.userAnswer
        // The user's recording loads into slot 1 and its time goes to the tv_audio_timec view.
        if (!userAnswer.isNullOrEmpty()) {

            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(userAnswer, tv_audio_timeb)
                val mMediaPlayerSecond = MediaPlayer()
                if (!prepared(mMediaPlayerSecond, userAnswer)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 1, mMediaPlayerSecond)
                    tv_audio_timeb.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_timeb.text = "0\""
        }
        findViewById<TextView>(R.id.tv_tingliyuwen).text = mQBean.analysisOriginal.delHtml()
        //SpokenDemo
        val spokenDemo = mQBean.spokenDemo
        // The demo answer loads into slot 2 and its time goes to the tv_audio_timeb view.
        if (!spokenDemo.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(spokenDemo, tv_audio_timea)
                val mMediaPlayerThird = MediaPlayer()
                if (!prepared(mMediaPlayerThird, spokenDemo)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(holder.itemView, mediaArray, 2, mMediaPlayerThird)
                    tv_audio_timea.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_timea.text = "0\""
        }
        findViewById<TextView>(R.id.tv_shifanyuwen).text = mQBean.eqOriginal.delHtml()
        findViewById<TextView>(R.id.tv_yefanyi).text = mQBean.analysisOriginalTranslate.delHtml()
        //analysisOption
        findViewById<TextView>(R.id.tv_analysisO).text = mQBean.analysisOption.delHtml()
    }


    /**
     * Fills the reading analysis page inside MAReadQuestionView. It creates no players and does
     * not touch boundPlayers. aOption, trueAnswer and userAnswer are unwrapped with !!, so a null
     * in any of them throws NullPointerException during the bind.
     */
    private fun bindRead(view: MAReadQuestionView, mAnalysisBean: AnalysisBean) {
        view.run {
            hideDuiYin(true)
            typeText.text = "阅读-" + mAnalysisBean.kouYu.examCategory
            content.htmlText(mAnalysisBean.questionBean.eqOriginal.delHtml())
            questionNum.text = ""
            val questionBean = mAnalysisBean.questionBean
            // Only code "1" gets the first label. Every other code, including "2" to "5" and
            // empty, gets the second; this differs from getQuestionTypeName, which bindListen
            // uses.
            val questionType =
                if (questionBean.questionType == "1") "单选题" else "多选题"
            // Rewrites span tags as font tags, and the inline style rgb(0, 204, 207) as the hex
            // form #00CCCF (0x00 = 0, 0xCC = 204, 0xCF = 207). Only that exact style prefix is
            // converted.
            // setData still receives the unmodified question.
            val questionTitle =
                questionBean.question.replace("<span", "<font").replace("</span>", "</font>")
                    .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
            this.questionType.text = questionType
            analysisQuestionView.question.htmlText(questionTitle)
            analysisQuestionView.setData(
                questionBean.aOption!!,
                questionBean.question,
                questionBean.trueAnswer!!,
                questionBean.userAnswer!!
            )

            // The analysis section is rebuilt from scratch on each bind. Without removeAllViews, a
            // recycled page would append a second copy of every block below the first.
            questionView.removeAllViews()
            val tvTitle = TextView(view.context)
            tvTitle.text = "题目解析"
            tvTitle.textSize = 16f
            // Every block below uses the same padding of 16dp horizontally and 12dp vertically,
            // with bold headings followed by grey content blocks.
            tvTitle.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.questionView.addView(tvTitle)

            val tvType = TextView(view.context)
            tvType.text = "题型分析："
            tvType.textSize = 14f
            tvType.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvType.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.questionView.addView(tvType)

            val tvTypeContent = TextView(view.context)
            tvTypeContent.textSize = 14f
            tvTypeContent.setColor("#9395A4")
            tvTypeContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            // The three content blocks take questionSubject, analysisOriginal and
            // analysisOriginalTranslate as given, without delHtml, unlike content above.
            tvTypeContent.htmlText(questionBean.questionSubject)
            view.questionView.addView(tvTypeContent)

            val tvAnswerRight = TextView(view.context)
            tvAnswerRight.textSize = 14f
            tvAnswerRight.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvAnswerRight.text = "对应原文："
            tvAnswerRight.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.questionView.addView(tvAnswerRight)

            val tvAnswerRightContent = TextView(view.context)
            tvAnswerRightContent.textSize = 16f
            tvAnswerRightContent.setColor("#9395A4")
            tvAnswerRightContent.htmlText(questionBean.analysisOriginal)
            tvAnswerRightContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.questionView.addView(tvAnswerRightContent)

            val tvAnswerRightTl = TextView(view.context)
            tvAnswerRightTl.textSize = 14f
            tvAnswerRightTl.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvAnswerRightTl.text = "对应原文翻译："
            tvAnswerRightTl.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.questionView.addView(tvAnswerRightTl)

            val tvAnswerRightTlContent = TextView(view.context)
            tvAnswerRightTlContent.textSize = 14f
            tvAnswerRightTlContent.setColor("#9395A4")
            tvAnswerRightTlContent.htmlText(questionBean.analysisOriginalTranslate)
            tvAnswerRightTlContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.questionView.addView(tvAnswerRightTlContent)

            val tvWrong = TextView(view.context)
            tvWrong.textSize = 14f
            tvWrong.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvWrong.text = "选项分析："
            tvWrong.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.questionView.addView(tvWrong)

            val tvWrongContent = TextView(view.context)
            tvWrongContent.textSize = 14f
            tvWrongContent.setColor("#9395A4")
            tvWrongContent.htmlText(questionBean.analysisOption)
            tvWrongContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.questionView.addView(tvWrongContent)
        }
    }

    /**
     * Codes "1" to "5" map to fixed labels. Any other code, including empty, gives an empty
     * string, which leaves the type label blank.
     */
    fun getQuestionTypeName(questionType: String): String {
        return when (questionType) {
            "1" -> "单选题"
            "2" -> "多选题"
            "3" -> "句子插入题"
            "4" -> "表格题"
            "5" -> "重听题"
            else -> ""
        }
    }


    /**
     * Fills the listening analysis page. Slot 0 plays spokenDemo through the page's own yinPin
     * block. Slot 1 plays eqOriginalAudio through an extra yinping_layout_dyp row added to
     * questionView. Slot 2 stays a placeholder. The owner key is view, the MAReadQuestionView, not
     * the NestedScrollView item view.
     */
    private fun bindListen(view: MAReadQuestionView, mAnalysisBean: AnalysisBean) = view.run {
        //声音波形相关
        val yinPinPlayerOne = MediaPlayer()
        val yinPinPlayerSecond = MediaPlayer()
        val yinPinPlayerThird = MediaPlayer()
        val mediaArray = arrayOf(yinPinPlayerOne, yinPinPlayerSecond, yinPinPlayerThird)
        boundPlayers.put(view, mediaArray)?.forEach { releasePlayer(it) }
        // Passes false only when questionType is "5".
        tingLiHide(mAnalysisBean.questionBean.questionType != "5")
        typeText.text = "听力-" + mAnalysisBean.kouYu.examCategory
        content.htmlText(mAnalysisBean.questionBean.eqOriginal.delHtml())
        questionNum.text = ""
        val questionBean = mAnalysisBean.questionBean

        val questionTitle =
            questionBean.question.replace("<span", "<font").replace("</span>", "</font>")
                .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
        this.questionType.text = getQuestionTypeName(questionBean.questionType)
        analysisQuestionView.question.htmlText(questionTitle)
        // trueAnswer falls back to an empty string here, while aOption and userAnswer still throw
        // on null.
        analysisQuestionView.setData(
            questionBean.aOption!!,
            questionBean.question,
            questionBean.trueAnswer ?: "",
            questionBean.userAnswer!!
        )
        // This also removes the dyp audio row from the previous bind. A fresh row is inflated
        // below, so its views and listener belong to this bind only.
        questionView.removeAllViews()
        val tvTitle = TextView(view.context)
        tvTitle.text = "题目解析"
        tvTitle.textSize = 16f
        tvTitle.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        view.questionView.addView(tvTitle)

        val tvType = TextView(view.context)
        tvType.text = "题型分析："
        tvType.textSize = 14f
        tvType.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        tvType.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        view.questionView.addView(tvType)

        val tvTypeContent = TextView(view.context)
        tvTypeContent.textSize = 14f
        tvTypeContent.setColor("#9395A4")
        tvTypeContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        tvTypeContent.htmlText(questionBean.questionSubject)
        view.questionView.addView(tvTypeContent)

        val tvDuiYin = TextView(view.context)
        tvDuiYin.text = "对应音频："
        tvDuiYin.textSize = 14f
        tvDuiYin.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        tvDuiYin.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        view.questionView.addView(tvDuiYin)

        val yinpin = view.yinPin
        val iv_play = yinpin.findViewById<ImageView>(R.id.iv_play)
        val voiceWaveView = yinpin.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        voiceWaveView.setLineColor(yinpin.context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        voiceWaveView.initMyVoiceWaveView()
        val tv_audio_time = yinpin.findViewById<TextView>(R.id.tv_audio_time)
        val SpokenDemo = questionBean.spokenDemo
        // The row is added right after the audio heading, so it sits between that heading and the
        // original-text blocks added later.
        var yinPinDyp = LayoutInflater.from(view.context).inflate(R.layout.yinping_layout_dyp, null)
        view.questionView.addView(yinPinDyp)
        val voiceWaveViewDyp = yinPinDyp.findViewById<VoiceWaveView>(R.id.voiceWaveView_dyp)
        voiceWaveViewDyp.setLineColor(yinpin.context.getColor(com.alvenia.toefl.R.color.c_00cccf))
        voiceWaveViewDyp.initMyVoiceWaveView()
        val tv_audio_timedyp = yinPinDyp.findViewById<TextView>(R.id.tv_audio_time_dyp)
        val iv_playdyp = yinPinDyp.findViewById<ImageView>(R.id.iv_play_dyp)
        if (!SpokenDemo.isNullOrEmpty()) {

            lifecycleScope.launch(Dispatchers.IO)
            {
                // The demo time is written to the page's own tv_audio_time, not to the dyp row.
                val duration = getMp3Duration(SpokenDemo, tv_audio_time)
                val mMediaPlayerFirst = MediaPlayer()
                if (!prepared(mMediaPlayerFirst, SpokenDemo)) return@launch
                withContext(Dispatchers.Main)
                {
                    swapPlayer(view, mediaArray, 0, mMediaPlayerFirst)
                    tv_audio_time.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_time.text = "0\""
        }
        val eqOriginalAudio = questionBean.eqOriginalAudio
        // The prepared callback sets this flag. The dyp button checks it instead of checking the
        // placeholder's identity, because slot 1 is replaced at once below rather than after a
        // load.
        var dypPrepared = false
        // This source is prepared with prepareAsync on the main thread instead of the IO path used
        // elsewhere, and its player goes into slot 1 straight away, releasing the placeholder.
        if (!eqOriginalAudio.isNullOrEmpty()) {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(eqOriginalAudio)
            mediaPlayer.setOnPreparedListener { dypPrepared = true }
            mediaPlayer.prepareAsync()
            releasePlayer(mediaArray[1])
            // No ownership check is needed here: this runs during the bind itself, while
            // mediaArray is still the array registered for view.
            mediaArray[1] = mediaPlayer
            // Only the label is updated here. Since getMp3Duration returns 0, the label shows 0"
            // until the first play.
            lifecycleScope.launch(Dispatchers.IO)
            {
                val duration = getMp3Duration(eqOriginalAudio, tv_audio_timedyp)
                withContext(Dispatchers.Main)
                {
                    tv_audio_timedyp.text = "${duration / 1000}\""
                }
            }
        } else {
            tv_audio_timedyp.text = "0\""
        }

        // Starting slot 0 pauses the dyp player in slot 1 and resets its button and wave.
        iv_play.setOnClickListener {
            if (mediaArray[0].isPlaying) {
                mediaArray[0].pause()
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            } else {
                if (mediaArray[0] === yinPinPlayerOne) return@setOnClickListener
                mediaArray[0].start()
                cPlay = mediaArray[0]
                iv_play.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveView.start()
                tv_audio_time.text = "${mediaArray[0].duration / 1000}\""
                tv_audio_time.visibility = View.VISIBLE
                if (mediaArray[1].isPlaying) {
                    mediaArray[1].pause()
                    voiceWaveViewDyp.stop()
                    iv_playdyp.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaArray[0].setOnCompletionListener {
                iv_play.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            }
        }

        iv_playdyp.setOnClickListener {
            if (mediaArray[1].isPlaying) {
                mediaArray[1].pause()
                iv_playdyp.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewDyp.stop()
            } else {
                // start() is skipped until onPrepared fires. dypPrepared is local to this bind, so
                // each bind's listener sees only its own flag.
                if (!dypPrepared) return@setOnClickListener
                mediaArray[1].start()
                cPlay = mediaArray[1]
                iv_playdyp.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewDyp.start()
                tv_audio_timedyp.text = "${mediaArray[1].duration / 1000}\""
                tv_audio_timedyp.visibility = View.VISIBLE

                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    voiceWaveView.stop()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                }

            }

            mediaArray[1].setOnCompletionListener {
                iv_playdyp.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewDyp.stop()
            }
        }
        val analysisOriginal = TextView(view.context)
        analysisOriginal.textSize = 14f
        analysisOriginal.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        analysisOriginal.text = "对应原文："
        analysisOriginal.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        view.questionView.addView(analysisOriginal)

        // Despite its name, this block shows analysisOriginal under the original-text heading.
        val tvWrongContent = TextView(view.context)
        tvWrongContent.textSize = 16f
        tvWrongContent.setColor("#9395A4")
        tvWrongContent.htmlText(questionBean.analysisOriginal)
        tvWrongContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        view.questionView.addView(tvWrongContent)

        val tvQuestionDyTl = TextView(view.context)
        tvQuestionDyTl.textSize = 14f
        tvQuestionDyTl.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tvQuestionDyTl.text = "对应原文翻译："
        tvQuestionDyTl.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        view.questionView.addView(tvQuestionDyTl)

        val tvQuestionDyTlContent = TextView(view.context)
        tvQuestionDyTlContent.textSize = 14f
        tvQuestionDyTlContent.setColor("#9395A4")
        tvQuestionDyTlContent.htmlText(questionBean.analysisOriginalTranslate)
        tvQuestionDyTlContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        view.questionView.addView(tvQuestionDyTlContent)

        val tvQuestionXxfx = TextView(view.context)
        tvQuestionXxfx.textSize = 14f
        tvQuestionXxfx.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tvQuestionXxfx.text = "选项分析："
        tvQuestionXxfx.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        view.questionView.addView(tvQuestionXxfx)

        val tvQuestionXxfxContent = TextView(view.context)
        tvQuestionXxfxContent.textSize = 14f
        tvQuestionXxfxContent.setColor("#9395A4")
        tvQuestionXxfxContent.htmlText(questionBean.analysisOption)
        tvQuestionXxfxContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        view.questionView.addView(tvQuestionXxfxContent)
    }

    /**
     * Fills the writing analysis page. Only examCategory equal to 综合写作 gets the listening block
     * with audio in slot 0; any other category leaves all three slots as placeholders. The user's
     * answer is shown as plain text.
     */
    private fun bindWrite(view: AnalysisXieZuoView, mAnalysisBean: AnalysisBean) = view.run {
        //声音波形相关
        val yinPinPlayerOne = MediaPlayer()
        val yinPinPlayerSecond = MediaPlayer()
        val yinPinPlayerThird = MediaPlayer()
        val mediaArray = arrayOf(yinPinPlayerOne, yinPinPlayerSecond, yinPinPlayerThird)
        boundPlayers.put(view, mediaArray)?.forEach { releasePlayer(it) }
        typeText.text = "写作-" + mAnalysisBean.kouYu.examCategory

        val topicDescription = mAnalysisBean.kouYu.original
        content.htmlText(topicDescription.delHtml())
        answer.text = mAnalysisBean.questionBean.userAnswer


        // Cleared for the same reason as questionView in bindRead: a recycled page would otherwise
        // stack the blocks of several binds.
        answerLayout.removeAllViews()
        if (mAnalysisBean.kouYu.examCategory == "综合写作") {
            hideTiLi(false)
            val yinPin = view.yinPin
            val iv_play = yinPin.findViewById<ImageView>(R.id.iv_play)
            val voiceWaveView = yinPin.findViewById<VoiceWaveView>(R.id.voiceWaveView)
            voiceWaveView.setLineColor(yinPin.context.getColor(com.alvenia.toefl.R.color.c_00cccf))
            voiceWaveView.initMyVoiceWaveView()
            val tv_audio_time = yinPin.findViewById<TextView>(R.id.tv_audio_time)
            val listenMaterials = mAnalysisBean.kouYu.listenMaterials
            if (!listenMaterials.isNullOrEmpty()) {

                lifecycleScope.launch(Dispatchers.IO)
                {
                    val duration = getMp3Duration(listenMaterials, tv_audio_time)
                    val mMediaPlayerFirst = MediaPlayer()
                    if (!prepared(mMediaPlayerFirst, listenMaterials)) return@launch
                    withContext(Dispatchers.Main)
                    {
                        // The owner is the AnalysisXieZuoView, which matches the key given to
                        // boundPlayers.put above.
                        swapPlayer(view, mediaArray, 0, mMediaPlayerFirst)
                        tv_audio_time.text = "${duration / 1000}\""
                    }
                }
            } else {
                tv_audio_time.text = "0\""
            }

            // Only slot 0 is used on this page, so the toggle pauses no other player.
            iv_play.setOnClickListener {
                if (mediaArray[0].isPlaying) {
                    mediaArray[0].pause()
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                    voiceWaveView.stop()
                } else {
                    if (mediaArray[0] === yinPinPlayerOne) return@setOnClickListener
                    mediaArray[0].start()
                    iv_play.setImageResource(R.mipmap.icon_speak_play_pasue)
                    voiceWaveView.start()
                    cPlay = mediaArray[0]
                  tv_audio_time.text =   "${mediaArray[0].duration / 1000}\""
                    tv_audio_time.visibility = View.VISIBLE
                }

                mediaArray[0].setOnCompletionListener {
                    iv_play.setImageResource(R.mipmap.icon_speak_play)
                    voiceWaveView.stop()
                }
            }

            val tvQuestion = TextView(view.context)
            tvQuestion.text = "题目解析"
            tvQuestion.textSize = 16f
            tvQuestion.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvQuestion.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.answerLayout.addView(tvQuestion)

            val tvListenClip = TextView(view.context)
            tvListenClip.text = "听力材料原文："
            tvListenClip.textSize = 14f
            tvListenClip.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvListenClip.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.answerLayout.addView(tvListenClip)

            val tvOriginalContent = TextView(view.context)
            tvOriginalContent.textSize = 14f
            tvOriginalContent.setColor("#9395A4")
            tvOriginalContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvOriginalContent.htmlText(mAnalysisBean.questionBean.analysisOriginal)
            view.answerLayout.addView(tvOriginalContent)

            val tvAnswer = TextView(view.context)
            tvAnswer.textSize = 14f
            tvAnswer.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvAnswer.text = "写作范文："
            tvAnswer.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvAnswer)

            val tvAnswerContent = TextView(view.context)
            tvAnswerContent.textSize = 16f
            tvAnswerContent.setColor("#9395A4")
            // When writingSamples is null, its block stays empty but its heading is still shown.
            mAnalysisBean.questionBean.writingSamples?.run {
                tvAnswerContent.htmlText(this)
            }
            tvAnswerContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvAnswerContent)

            val tvTypeTitle = TextView(view.context)
            tvTypeTitle.textSize = 14f
            tvTypeTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTypeTitle.text = "题目分析："
            tvTypeTitle.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvTypeTitle)

            val tvTypeContent = TextView(view.context)
            tvTypeContent.textSize = 14f
            tvTypeContent.setColor("#9395A4")
            tvTypeContent.htmlText(mAnalysisBean.questionBean.analysisOption)
            tvTypeContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvTypeContent)
        } else {
            // This branch builds the same blocks minus the listening heading and original text. It
            // loads no audio and sets no listener on iv_play.
            hideTiLi(true)
            val tvQuestion = TextView(view.context)
            tvQuestion.text = "题目解析"
            tvQuestion.textSize = 16f
            tvQuestion.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvQuestion.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.answerLayout.addView(tvQuestion)

            val tvAnswer = TextView(view.context)
            tvAnswer.textSize = 14f
            tvAnswer.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvAnswer.text = "写作范文："
            tvAnswer.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvAnswer)

            val tvAnswerContent = TextView(view.context)
            tvAnswerContent.textSize = 16f
            tvAnswerContent.setColor("#9395A4")
            mAnalysisBean.questionBean.writingSamples?.run {
                tvAnswerContent.htmlText(this)
            }
            tvAnswerContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvAnswerContent)

            val tvTypeTitle = TextView(view.context)
            tvTypeTitle.textSize = 14f
            tvTypeTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTypeTitle.text = "题目分析："
            tvTypeTitle.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvTypeTitle)

            val tvTypeContent = TextView(view.context)
            tvTypeContent.textSize = 14f
            tvTypeContent.setColor("#9395A4")

            tvTypeContent.htmlText(mAnalysisBean.questionBean.analysisOption)
            tvTypeContent.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            view.answerLayout.addView(tvTypeContent)
        }
    }


    /**
     * Derives the view type from kouYu.moduleType and splits speaking items ("2") by examCategory.
     * For example, moduleType "2" with "Task3" gives 6, while "2" with any category outside Task1
     * to Task4 falls back to the default 0, which onCreateViewHolder turns into an empty page. The
     * only codes returned are 0, 1, 2, 3, 4, 6 and 7.
     */
    override fun getItemViewType(position: Int): Int {

        val kouYu = list[position].kouYu
        return when (kouYu.moduleType) {
            //听力
            "1" -> 1
            "2" -> when (list[position].kouYu.examCategory) {
                "Task1" -> 2
                "Task2", "Task3" -> 6
                "Task4" -> 7
                else -> super.getItemViewType(position)
            }

            "3" -> 3
            "4" -> 4
            else -> super.getItemViewType(position)
        }
    }

}
