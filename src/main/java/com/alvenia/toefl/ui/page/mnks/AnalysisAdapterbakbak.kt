/*
 * Renders each AnalysisBean as one full-size page of answer analysis, choosing a layout from the
 * bean's module type and exam category. getItemViewType picks the type, onCreateViewHolder builds
 * the matching container, and onBindViewHolder casts it back and passes it to the bind method for
 * that type. Speaking and listening pages play audio through the three MediaPlayer slots in
 * mediaPlayers, which all rows share. Each bind swaps new players into those slots in the
 * background and shows durations read by getMp3Duration. Duration labels carry their audio path as
 * a tag, so a background result is written only if the label still belongs to the same audio.
 */
package com.alvenia.toefl.ui.page.mnks

import android.graphics.Typeface
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.AnalysisBean
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.htmlText
import com.alvenia.toefl.utils.myBackground
import com.alvenia.toefl.utils.setColor
import com.alvenia.toefl.widget.VoiceWaveView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The holder keeps no view references of its own; each bind looks its views up again by id or
 * through the custom view's properties, so row state lives in the views and in the shared fields
 * below.
 */
class AnalysisAdapterbakbak : RecyclerView.Adapter<AnalysisAdapterbakbak.ViewHolder>() {

    /**
     * Runs on the main dispatcher, and nothing here cancels it when a row is rebound. A duration
     * computed for an earlier bind is still written to the TextView captured at launch, unless
     * that label's tag is checked first.
     */
    private val lifecycleScope = CoroutineScope(Dispatchers.Main)
    /**
     * The adapter's own copy of the rows, filled by bindData; every position in getItemViewType
     * and onBindViewHolder indexes into it.
     */
    val list: ArrayList<AnalysisBean> = ArrayList()
    /**
     * Three playback slots shared by every page. What a slot holds depends on the page type: on a
     * Task4 page, for example, slot 0 is the listening material, slot 1 the user's answer and slot
     * 2 the spoken demo. prepareSlot and bindListen's prepared listener replace entries rather
     * than reuse them, releasing the previous player first. Until a replacement arrives, a slot
     * holds a player that was never given a data source.
     */
    val mediaPlayers: Array<MediaPlayer> =
        arrayOf(MediaPlayer(), MediaPlayer(), MediaPlayer())

    /**
     * Plain holder; type-specific child views are found again on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Copies the given rows into list instead of keeping the caller's list, so later changes by
     * the caller are not seen until the next bindData. notifyDataSetChanged rebinds the visible
     * pages, and each rebind starts new duration and prepare jobs for its audio.
     */
    fun bindData(list: ArrayList<AnalysisBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Builds the container for a type returned by getItemViewType. Every root is sized
     * MATCH_PARENT in both directions, so each row fills the RecyclerView. Types 1 and 3 both wrap
     * MAReadQuestionView, and onBindViewHolder tells them apart by type. Any other type, including
     * 0 from super.getItemViewType, gets an empty View that onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            1 -> {
                // The custom view is the scroll view's only child, at index 0. onBindViewHolder
                // relies on that position when it casts getChildAt(0).
                val frameLayout = NestedScrollView(parent.context)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                frameLayout.addView(MAReadQuestionView(parent.context))
                return ViewHolder(frameLayout)
            }

            2 -> {
                // The layout is inflated with no parent, so the root's XML layout_width and
                // layout_height are not applied. The LayoutParams set next supply the size
                // instead.
                val task1 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.kouyu_jiexi_task1, null)
                task1.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return ViewHolder(task1)
            }

            3 -> {
                val frameLayout = NestedScrollView(parent.context)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                frameLayout.addView(MAReadQuestionView(parent.context))
                return ViewHolder(frameLayout)
            }

            4 -> {
                val frameLayout = NestedScrollView(parent.context)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The writing page wraps AnalysisXieZuoView, and onBindViewHolder casts type 4
                // children to that class.
                frameLayout.addView(AnalysisXieZuoView(parent.context))
                return ViewHolder(frameLayout)
            }

            6 -> {
                val task23 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.kouyu_jiexi_task23, null)
                task23.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return ViewHolder(task23)
            }

            7 -> {
                val task4 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.kouyu_jiexi_task4, null)
                task4.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return ViewHolder(task4)
            }

            else -> {
                // Fallback for types that have no page; nothing is ever bound into it.
                return ViewHolder(View(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                })
            }
        }
    }

    /**
     * Dispatches on the same value getItemViewType returns, so each cast matches the container
     * onCreateViewHolder built for that type. A type with no branch here, such as 0, binds
     * nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                val scrollView = holder.itemView as NestedScrollView
                // A recycled scroll view keeps its old offset; resetting it makes a newly bound
                // page start at the top.
                scrollView.scrollTo(0, 0)
                val childAt = scrollView.getChildAt(0) as MAReadQuestionView
                bindListen(childAt, list[position])
            }

            // Speaking pages are bound from the holder directly because their views come from
            // inflated layouts and are looked up by id.
            2 -> bindKouYu1(holder, list[position])
            3 -> {
                val scrollView = holder.itemView as NestedScrollView
                scrollView.scrollTo(0, 0)
                val childAt = scrollView.getChildAt(0) as MAReadQuestionView
                bindRead(childAt, list[position])
            }

            4 -> {
                val scrollView = holder.itemView as NestedScrollView
                scrollView.scrollTo(0, 0)
                val childAt = scrollView.getChildAt(0) as AnalysisXieZuoView
                bindWrite(childAt, list[position])
            }

            6 -> bindKouYu23(holder, list[position])
            7 -> bindKouYu4(holder, list[position])
        }
    }

    /**
     * 口语分析4
     */
    private fun bindKouYu4(holder: ViewHolder, analysisBean: AnalysisBean) {
        // Binds a Task4 speaking page with three audio rows. Slot 0 plays kouYu.listenMaterials
        // through iv_play, voiceWaveView and tv_audio_time. Slot 1 plays the question's userAnswer
        // through iv_playc, voiceWaveViewc and tv_audio_timec. Slot 2 plays its spokenDemo through
        // iv_playb, voiceWaveViewb and tv_audio_timeb. Pairings follow the ids, not the local
        // names: tvAudioTimeb, for example, holds tv_audio_timec.
        val view = holder.itemView
        val voiceWaveView = view.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        voiceWaveView.initMyVoiceWaveView()

        voiceWaveView.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))

        val kouYu = analysisBean.kouYu
        val data = analysisBean.questionBean
        val listenMaterials = kouYu.listenMaterials

        val ivPlay: ImageView = view.findViewById(R.id.iv_play)

        val tvAudioTime = view.findViewById<TextView>(R.id.tv_audio_time)
        val tvType = view.findViewById<TextView>(R.id.tv_q_type)
        myBackground(tvType, "#FFD8F9EB", getDp(7f))
        tvType.setText("口语-" + kouYu.examCategory)

        // The path is stored as the tag before the job starts. The job writes only if the tag
        // still equals this path, which stops being true once the recycled label is bound to
        // different audio or to none.
        tvAudioTime.tag = listenMaterials
        if (!TextUtils.isEmpty(listenMaterials)) {
            // On IO the file is opened twice: once by getMp3Duration for its length, and once by
            // prepareSlot, which installs a prepared player into slot 0. The label is updated only
            // after prepareSlot returns. Example: a 65400 ms file shows 65" because Long division
            // drops the remainder.
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(listenMaterials!!)
                prepareSlot(0, listenMaterials)
                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (tvAudioTime.tag == listenMaterials)
                        tvAudioTime.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            // With a null or empty path, no job starts, the label reads zero and slot 0 is not
            // replaced.
            tvAudioTime.setText("0\"")
        }
        // The question and the listening original are shown as plain text after delHtml.
        view.findViewById<TextView>(R.id.tv_question).setText(delHtml(data.question))
        view.findViewById<TextView>(R.id.tv_yanwentingli).setText(delHtml(kouYu.original))

        // ================b===============
        val voiceWaveViewb = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
        voiceWaveViewb.initMyVoiceWaveView()
        voiceWaveViewb.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))

        val userAnswer = data.userAnswer

        val tvAudioTimeb = view.findViewById<TextView>(R.id.tv_audio_timec)
        // Same tag guard, keyed on the user's answer path, which is prepared into slot 1.
        tvAudioTimeb.tag = userAnswer
        if (!TextUtils.isEmpty(userAnswer)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(userAnswer!!)
                prepareSlot(1, userAnswer)
                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (tvAudioTimeb.tag == userAnswer)
                        tvAudioTimeb.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            tvAudioTimeb.setText("0\"")
        }

        val tvAudioTimec = view.findViewById<TextView>(R.id.tv_audio_timeb)
        val spokenDemo = data.spokenDemo

        // Same tag guard for the spoken demo, which is prepared into slot 2.
        tvAudioTimec.tag = spokenDemo
        if (!TextUtils.isEmpty(spokenDemo)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(spokenDemo!!)
                prepareSlot(2, spokenDemo)
                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (tvAudioTimec.tag == spokenDemo)
                        tvAudioTimec.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            tvAudioTimec.setText("0\"")
        }

        view.findViewById<TextView>(R.id.tv_eqoragnel).setText(delHtml(data.eqOriginal))
        view.findViewById<TextView>(R.id.tv_yefanyi).setText(delHtml(data.analysisOriginalTranslate))
        view.findViewById<TextView>(R.id.tv_timu).setText(delHtml(data.analysisOption))

        // Slot 1's button is iv_playc, paired with voiceWaveViewc; slot 2 uses iv_playb with
        // voiceWaveViewb.
        val ivPlaya = view.findViewById<ImageView>(R.id.iv_playc)

        val voiceWaveViewc = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewc)
        voiceWaveViewc.initMyVoiceWaveView()
        voiceWaveViewc.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))

        val ivPlayb = view.findViewById<ImageView>(R.id.iv_playb)

        // Toggle for slot 0. It reads mediaPlayers[0] at click time, so it acts on whichever
        // player prepareSlot installed last. Starting it also pauses slots 1 and 2 if they are
        // playing and resets their icons and waves. Pausing leaves the other slots alone.
        ivPlay.setOnClickListener {
            if (mediaPlayers[0].isPlaying) {
                mediaPlayers[0].pause()
                ivPlay.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            } else {
                mediaPlayers[0].start()
                ivPlay.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveView.start()
                if (mediaPlayers[1].isPlaying) {
                    mediaPlayers[1].pause()
                    voiceWaveViewc.stop()
                    ivPlaya.setImageResource(R.mipmap.icon_speak_play)
                }
                if (mediaPlayers[2].isPlaying) {
                    mediaPlayers[2].pause()
                    voiceWaveViewb.stop()
                    ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            // 设置播放结束监听
            mediaPlayers[0].setOnCompletionListener {
                // The listener is set on each click so that it lands on the player currently in
                // the slot. A player swapped in after the last click has no listener until the
                // next click. On completion, only this row's icon and wave are reset.
                ivPlay.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            }
        }

        // Toggle for slot 1, the user's answer, built like slot 0's: starting it pauses slots 0
        // and 2.
        ivPlaya.setOnClickListener {
            if (mediaPlayers[1].isPlaying) {
                mediaPlayers[1].pause()
                ivPlaya.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewc.stop()
            } else {
                mediaPlayers[1].start()
                ivPlaya.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewc.start()
                if (mediaPlayers[0].isPlaying) {
                    mediaPlayers[0].pause()
                    voiceWaveView.stop()
                    ivPlay.setImageResource(R.mipmap.icon_speak_play)
                }
                if (mediaPlayers[2].isPlaying) {
                    mediaPlayers[2].pause()
                    voiceWaveViewb.stop()
                    ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            // Re-attached on every click for the same reason as slot 0's listener.
            mediaPlayers[1].setOnCompletionListener {
                ivPlaya.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewc.stop()
            }
        }

        // Toggle for slot 2, the spoken demo; starting it pauses slots 0 and 1.
        ivPlayb.setOnClickListener {
            if (mediaPlayers[2].isPlaying) {
                mediaPlayers[2].pause()
                ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewb.stop()
            } else {
                mediaPlayers[2].start()
                ivPlayb.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewb.start()
                if (mediaPlayers[0].isPlaying) {
                    mediaPlayers[0].pause()
                    voiceWaveView.stop()
                    ivPlay.setImageResource(R.mipmap.icon_speak_play)
                }
                if (mediaPlayers[1].isPlaying) {
                    mediaPlayers[1].pause()
                    voiceWaveViewc.stop()
                    ivPlaya.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaPlayers[2].setOnCompletionListener {
                ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewb.stop()
            }
        }
    }

    /**
     * Binds a Task1 speaking page with two audio rows. Slot 0 plays the question's userAnswer
     * through iv_play, voiceWaveView and tv_audio_time. Slot 1 plays its spokenDemo through
     * iv_playb, voiceWaveViewb and tv_audio_timeb. Slot 2 is not touched, so starting one row
     * pauses only the other of the two.
     */
    private fun bindKouYu1(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val view = holder.itemView
        val tvTaskQuestion = view.findViewById<TextView>(R.id.tvTaskQuestion)
        val kouYu1VoiceWaveView = view.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        val kouYu1VoiceWaveViewB = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)

        val tvType = view.findViewById<TextView>(R.id.tv_q_type)
        myBackground(tvType, "#FFD8F9EB", getDp(7f))
        tvType.setText("口语-" + mAnalysisBean.kouYu.examCategory)

        val kouyu1IvPlay: ImageView = view.findViewById(R.id.iv_play)
        val kouyu1IvPlayB: ImageView = view.findViewById(R.id.iv_playb)
        // The click handlers are attached before the wave views are initialised further down. They
        // run only on a later click, after this method has finished, so their position within the
        // method does not affect them.
        kouyu1IvPlay.setOnClickListener {
            if (mediaPlayers[0].isPlaying) {
                mediaPlayers[0].pause()
                kouyu1IvPlay.setImageResource(R.mipmap.icon_speak_play)
                kouYu1VoiceWaveView.stop()
            } else {
                mediaPlayers[0].start()
                kouyu1IvPlay.setImageResource(R.mipmap.icon_speak_play_pasue)
                kouYu1VoiceWaveView.start()

                if (mediaPlayers[1].isPlaying) {
                    mediaPlayers[1].pause()
                    kouYu1VoiceWaveViewB.stop()
                    kouyu1IvPlayB.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            // 设置播放结束监听
            mediaPlayers[0].setOnCompletionListener {
                kouyu1IvPlay.setImageResource(R.mipmap.icon_speak_play)
                kouYu1VoiceWaveView.stop()
            }
        }

        kouyu1IvPlayB.setOnClickListener {
            if (mediaPlayers[1].isPlaying) {
                mediaPlayers[1].pause()
                kouyu1IvPlayB.setImageResource(R.mipmap.icon_speak_play)
                kouYu1VoiceWaveViewB.stop()
            } else {
                mediaPlayers[1].start()
                kouyu1IvPlayB.setImageResource(R.mipmap.icon_speak_play_pasue)
                kouYu1VoiceWaveViewB.start()

                if (mediaPlayers[0].isPlaying) {
                    mediaPlayers[0].pause()
                    kouYu1VoiceWaveView.stop()
                    kouyu1IvPlay.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaPlayers[1].setOnCompletionListener {
                kouyu1IvPlayB.setImageResource(R.mipmap.icon_speak_play)
                kouYu1VoiceWaveViewB.stop()
            }
        }


        // Unlike the question on the Task4 page, this question goes through htmlText after
        // delHtml.
        tvTaskQuestion.htmlText(delHtml(mAnalysisBean.questionBean.question))

        kouYu1VoiceWaveView.initMyVoiceWaveView()
        kouYu1VoiceWaveView.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))

        kouYu1VoiceWaveViewB.initMyVoiceWaveView()
        kouYu1VoiceWaveViewB.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))

        val userAnswer = mAnalysisBean.questionBean.userAnswer
        val tv_audio_time = view.findViewById<TextView>(R.id.tv_audio_time)
        val tv_audio_timeb = view.findViewById<TextView>(R.id.tv_audio_timeb)

        val tv_fanwenjx = view.findViewById<TextView>(R.id.tv_fanwenjx)
        // The path-as-tag guard again; on this page, slot 0 receives the user's answer.
        tv_audio_time.tag = userAnswer
        if (!TextUtils.isEmpty(userAnswer)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(userAnswer!!)
                prepareSlot(0, userAnswer)

                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (tv_audio_time.tag == userAnswer)
                        tv_audio_time.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            tv_audio_time.setText("0\"")
        }

        val spokenDemo = mAnalysisBean.questionBean.spokenDemo
        // On this page type the spoken demo goes into slot 1.
        tv_audio_timeb.tag = spokenDemo
        if (!TextUtils.isEmpty(spokenDemo)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(spokenDemo!!)
                prepareSlot(1, spokenDemo)

                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (tv_audio_timeb.tag == spokenDemo)
                        tv_audio_timeb.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            tv_audio_timeb.setText("0\"")
        }

        tv_fanwenjx.setText(delHtml(mAnalysisBean.questionBean.eqOriginal))
        // The translation is set as given, without delHtml, unlike the fields around it.
        view.findViewById<TextView>(R.id.tv_shifanyuwenfanyi)
            .setText(mAnalysisBean.questionBean.analysisOriginalTranslate)
        view.findViewById<TextView>(R.id.tv_tmfenxi)
            .setText(delHtml(mAnalysisBean.questionBean.analysisOption))
    }

    /**
     * Binds the layout shared by Task2 and Task3, with three audio rows. Slot 0 plays
     * kouYu.listenMaterials through iv_play and tv_audio_time. Slot 1 plays the user's answer
     * through iv_playc, voiceWaveViewc and tv_audio_timec. Slot 2 plays the spoken demo through
     * iv_playb, voiceWaveViewb and tv_audio_timeb. Unlike the Task4 page, this page also shows
     * kouYu.title.
     */
    private fun bindKouYu23(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val view = holder.itemView
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val kouYuQuestion = mAnalysisBean.questionBean
        val kouYu = mAnalysisBean.kouYu

        tvTitle.text = kouYu.title

        val tvTaskQuestion = view.findViewById<TextView>(R.id.tvTaskQuestion)
        val listenMaterials = kouYu.listenMaterials

        val tvType = view.findViewById<TextView>(R.id.tv_q_type)
        myBackground(tvType, "#FFD8F9EB", getDp(7f))
        tvType.setText("口语-" + mAnalysisBean.kouYu.examCategory)

        val ivPlay: ImageView = view.findViewById(R.id.iv_play)
        val voiceWaveView = view.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        voiceWaveView.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))
        voiceWaveView.initMyVoiceWaveView()

        val ivPlayc: ImageView = view.findViewById(R.id.iv_playc)
        val voiceWaveViewc = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewc)
        voiceWaveViewc.initMyVoiceWaveView()
        voiceWaveViewc.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))
        //================b===========
        val ivPlayb: ImageView = view.findViewById(R.id.iv_playb)
        val voiceWaveViewb = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
        voiceWaveViewb.initMyVoiceWaveView()
        voiceWaveViewb.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))

        // The same three-way toggle as on the Task4 page: starting one slot pauses whichever of
        // the other two are playing.
        ivPlay.setOnClickListener {
            if (mediaPlayers[0].isPlaying) {
                mediaPlayers[0].pause()
                ivPlay.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            } else {
                mediaPlayers[0].start()
                ivPlay.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveView.start()
                if (mediaPlayers[1].isPlaying) {
                    mediaPlayers[1].pause()
                    voiceWaveViewc.stop()
                    ivPlayc.setImageResource(R.mipmap.icon_speak_play)
                }
                if (mediaPlayers[2].isPlaying) {
                    mediaPlayers[2].pause()
                    voiceWaveViewb.stop()
                    ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            // 设置播放结束监听
            mediaPlayers[0].setOnCompletionListener {
                ivPlay.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveView.stop()
            }
        }

        ivPlayc.setOnClickListener {
            if (mediaPlayers[1].isPlaying) {
                mediaPlayers[1].pause()
                ivPlayc.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewc.stop()
            } else {
                mediaPlayers[1].start()
                ivPlayc.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewc.start()
                if (mediaPlayers[0].isPlaying) {
                    mediaPlayers[0].pause()
                    voiceWaveView.stop()
                    ivPlay.setImageResource(R.mipmap.icon_speak_play)
                }
                if (mediaPlayers[2].isPlaying) {
                    mediaPlayers[2].pause()
                    voiceWaveViewb.stop()
                    ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaPlayers[1].setOnCompletionListener {
                ivPlayc.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewc.stop()
            }
        }

        ivPlayb.setOnClickListener {
            if (mediaPlayers[2].isPlaying) {
                mediaPlayers[2].pause()
                ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewb.stop()
            } else {
                mediaPlayers[2].start()
                ivPlayb.setImageResource(R.mipmap.icon_speak_play_pasue)
                voiceWaveViewb.start()
                if (mediaPlayers[0].isPlaying) {
                    mediaPlayers[0].pause()
                    voiceWaveView.stop()
                    ivPlay.setImageResource(R.mipmap.icon_speak_play)
                }
                if (mediaPlayers[1].isPlaying) {
                    mediaPlayers[1].pause()
                    voiceWaveViewc.stop()
                    ivPlayc.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            mediaPlayers[2].setOnCompletionListener {
                ivPlayb.setImageResource(R.mipmap.icon_speak_play)
                voiceWaveViewb.stop()
            }
        }

        // tvTaskQuestion and tv_tingliyuwen both show delHtml(kouYu.original).
        tvTaskQuestion.text = delHtml(kouYu.original)

        val TvAudioTime = view.findViewById<TextView>(R.id.tv_audio_time)


        // The tag guard keeps a late duration from landing on a page that has since been rebound;
        // slot 0 gets the listening material.
        TvAudioTime.tag = listenMaterials
        if (!TextUtils.isEmpty(listenMaterials)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(listenMaterials!!)
                prepareSlot(0, listenMaterials)

                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (TvAudioTime.tag == listenMaterials)
                        TvAudioTime.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            TvAudioTime.setText("0\"")
        }

        view.findViewById<TextView>(R.id.tv_question).setText(delHtml(kouYuQuestion.question))

        val userAnswer = kouYuQuestion.userAnswer
        val tv_audio_timec = view.findViewById<TextView>(R.id.tv_audio_timec)
        // The user's answer is prepared into slot 1 and labelled in tv_audio_timec.
        tv_audio_timec.tag = userAnswer
        if (!TextUtils.isEmpty(userAnswer)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(userAnswer!!)
                prepareSlot(1, userAnswer)

                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (tv_audio_timec.tag == userAnswer)
                        tv_audio_timec.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            tv_audio_timec.setText("0\"")
        }

        view.findViewById<TextView>(R.id.tv_tingliyuwen).setText(delHtml(kouYu.original))

        val TvAudioTimeb = view.findViewById<TextView>(R.id.tv_audio_timeb)
        val spokenDemo = kouYuQuestion.spokenDemo

        // The spoken demo is prepared into slot 2 and labelled in tv_audio_timeb.
        TvAudioTimeb.tag = spokenDemo
        if (!TextUtils.isEmpty(spokenDemo)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(spokenDemo!!)
                prepareSlot(2, spokenDemo)

                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (TvAudioTimeb.tag == spokenDemo)
                        TvAudioTimeb.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            TvAudioTimeb.setText("0\"")
        }

        view.findViewById<TextView>(R.id.tv_shifanyuwen).setText(delHtml(kouYuQuestion.eqOriginal))
        view.findViewById<TextView>(R.id.tv_yefanyi).setText(delHtml(kouYuQuestion.analysisOriginalTranslate))
        view.findViewById<TextView>(R.id.tv_analysisO).setText(delHtml(kouYuQuestion.analysisOption))
    }

    /**
     * Binds a reading page. aOption, trueAnswer and userAnswer on questionBean must be non-null,
     * because each is passed with !! and a null throws NullPointerException during binding. The
     * analysis area is rebuilt on every bind, and no audio slot is touched.
     */
    private fun bindRead(view: MAReadQuestionView, analysisBean: AnalysisBean) {
        view.hideDuiYin(true)
        view.typeText.text = "阅读-" + analysisBean.kouYu.examCategory
        view.content.htmlText(delHtml(analysisBean.questionBean.eqOriginal))
        view.questionNum.text = ""
        // Only code "1" gets the first label; every other code, including an empty one, gets the
        // second. bindListen, by contrast, maps five codes through getQuestionTypeName.
        view.questionType.text =
            if (analysisBean.questionBean.questionType == "1") "单选题" else "多选题"
        // Turns the highlight markup into a font tag, the closing tag included. The exact style
        // prefix becomes color='#00CCCF', which is the same color as rgb(0, 204, 207): 0x00, 0xCC =
        // 204, 0xCF = 207. Any other spacing or spelling of the style is left unchanged.
        view.analysisQuestionView.question.htmlText(
            analysisBean.questionBean.question
                .replace("<span", "<font").replace("</span>", "</font>")
                .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
        )

        // setData receives the raw question string, not the rewritten copy displayed just above.
        view.analysisQuestionView.setData(
            list = analysisBean.questionBean.aOption!!,
            question = analysisBean.questionBean.question,
            trueAnswer = analysisBean.questionBean.trueAnswer!!,
            userAnswer = analysisBean.questionBean.userAnswer!!,
        )


        val questionView = view.questionView
        // Holders are recycled, so the old children are removed first. Without this, each bind
        // would append another copy of the analysis section.
        questionView.removeAllViews()

        // Each section is a bold heading followed by grey body text, padded 16dp horizontally and
        // 12dp vertically and added in display order.
        val text = TextView(view.context)
        text.text = "题目解析"
        text.textSize = 16f

        text.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        questionView.addView(text)


        val tixingfenxi = TextView(view.context)
        tixingfenxi.text = "题型分析："
        tixingfenxi.textSize = 14f

        tixingfenxi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        tixingfenxi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        questionView.addView(tixingfenxi)


        val textView = TextView(view.context)
        textView.textSize = 14f
        textView.setColor("#9395A4")

        textView.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        // questionSubject, analysisOriginal, analysisOriginalTranslate and analysisOption go to
        // htmlText without passing through delHtml first.
        textView.htmlText(analysisBean.questionBean.questionSubject)
        questionView.addView(textView)

        val duiyingyuwen = TextView(view.context)
        duiyingyuwen.textSize = 14f
        duiyingyuwen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        duiyingyuwen.text = "对应原文："

        duiyingyuwen.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(duiyingyuwen)

        val dyysview = TextView(view.context)
        dyysview.textSize = 16f
        dyysview.setColor("#9395A4")

        dyysview.htmlText(analysisBean.questionBean.analysisOriginal)
        dyysview.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(dyysview)

        val duiyingyuwenfanyi = TextView(view.context)
        duiyingyuwenfanyi.textSize = 14f
        duiyingyuwenfanyi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        duiyingyuwenfanyi.text = "对应原文翻译："

        duiyingyuwenfanyi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(duiyingyuwenfanyi)

        val duiyingyuwenfanyiTV = TextView(view.context)
        duiyingyuwenfanyiTV.textSize = 14f
        duiyingyuwenfanyiTV.setColor("#9395A4")
        duiyingyuwenfanyiTV.htmlText(analysisBean.questionBean.analysisOriginalTranslate)
        duiyingyuwenfanyiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(duiyingyuwenfanyiTV)

        val xuanxiangfenxi = TextView(view.context)
        xuanxiangfenxi.textSize = 14f
        xuanxiangfenxi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        xuanxiangfenxi.text = "选项分析："

        xuanxiangfenxi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(xuanxiangfenxi)

        val xuanxiangfenxiTV = TextView(view.context)
        xuanxiangfenxiTV.textSize = 14f
        xuanxiangfenxiTV.setColor("#9395A4")
        xuanxiangfenxiTV.htmlText(analysisBean.questionBean.analysisOption)
        xuanxiangfenxiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(xuanxiangfenxiTV)
    }

    /**
     * 题型类别转换函数
     * @param questionType 题型类别代码
     * @return 对应的题型名称字符串
     */
    fun getQuestionTypeName(questionType: String): String {
        // Codes "1" to "5" map to fixed labels. Any other code, including an empty one, returns an
        // empty string, which leaves the type label blank. Example: "3" gives the third label,
        // while "6" gives "".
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
     * Binds a listening page. Like bindRead it needs non-null aOption and userAnswer, but a null
     * trueAnswer becomes an empty string. It also wires two audio rows: the custom view's yinPin
     * row on slot 0 for questionAudio, and a row inflated into the analysis section on slot 1 for
     * eqOriginalAudio.
     */
    private fun bindListen(view: MAReadQuestionView, analysisBean: AnalysisBean) {
        view.hideDuiYin(false)
        view.typeText.text = "听力-" + analysisBean.kouYu.examCategory
        view.content.htmlText(delHtml(analysisBean.questionBean.eqOriginal))
        view.questionNum.text = ""
        view.questionType.text = getQuestionTypeName(analysisBean.questionBean.questionType)
        // The question markup gets the same span-to-font rewrite as in bindRead.
        view.analysisQuestionView.question.htmlText(
            analysisBean.questionBean.question
                .replace("<span", "<font").replace("</span>", "</font>")
                .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
        )

        // Only trueAnswer has a fallback; aOption and userAnswer still use !!.
        val trueAnswer = analysisBean.questionBean.trueAnswer ?: ""

        view.analysisQuestionView.setData(
            list = analysisBean.questionBean.aOption!!,
            question = analysisBean.questionBean.question,
            trueAnswer = trueAnswer,
            userAnswer = analysisBean.questionBean.userAnswer!!,
        )


        val questionView = view.questionView
        // Cleared before rebuilding so a recycled page does not accumulate copies of the sections
        // and the inflated audio row.
        questionView.removeAllViews()

        val text = TextView(view.context)
        text.text = "题目解析"
        text.textSize = 16f

        text.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        questionView.addView(text)


        val tixingfenxi = TextView(view.context)
        tixingfenxi.text = "题型分析："
        tixingfenxi.textSize = 14f

        tixingfenxi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        tixingfenxi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        questionView.addView(tixingfenxi)


        val questionSubject = TextView(view.context)
        questionSubject.textSize = 14f
        questionSubject.setColor("#9395A4")

        questionSubject.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionSubject.htmlText(analysisBean.questionBean.questionSubject)
        questionView.addView(questionSubject)


        val duiyingyinpin = TextView(view.context)
        duiyingyinpin.text = "对应音频："
        duiyingyinpin.textSize = 14f

        duiyingyinpin.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        duiyingyinpin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        questionView.addView(duiyingyinpin)

        // yinPin belongs to the custom view, not to questionView, so it survives removeAllViews.
        // Its click listener is replaced on each bind.
        val yinPin = view.yinPin
        val yinPinPlay = yinPin.findViewById<ImageView>(R.id.iv_play)
        val yinPinVoiceWaveView = yinPin.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        yinPinVoiceWaveView.setLineColor(yinPin.context.getColor(R.color.c_00cccf))
        yinPinVoiceWaveView.initMyVoiceWaveView()
        val TvAudioTime = yinPin.findViewById<TextView>(R.id.tv_audio_time)
        val questionAudio = analysisBean.questionBean.questionAudio

        // 动态添加下音频布局
        val dypView = LayoutInflater.from(view.context).inflate(R.layout.yinping_layout_dyp, null)
        questionView.addView(dypView)

        val dypVoiceWaveView = dypView.findViewById<VoiceWaveView>(R.id.voiceWaveView_dyp)
        dypVoiceWaveView.setLineColor(yinPin.context.getColor(R.color.c_00cccf))
        dypVoiceWaveView.initMyVoiceWaveView()
        val phoneme_audio_time = dypView.findViewById<TextView>(R.id.tv_audio_time_dyp)
        val iphoneme_audio_player = dypView.findViewById<ImageView>(R.id.iv_play_dyp)

        // 中音频音频时长显示
        TvAudioTime.tag = questionAudio
        // Slot 0 gets questionAudio through prepareSlot, and the guard on TvAudioTime's tag drops
        // results meant for an earlier page.
        if (!TextUtils.isEmpty(questionAudio)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(questionAudio!!)
                prepareSlot(0, questionAudio)

                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (TvAudioTime.tag == questionAudio)
                        TvAudioTime.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            TvAudioTime.setText("0\"")
        }

        // 下音频音频时长显示
        val eqOriginalAudio = analysisBean.questionBean.eqOriginalAudio
        phoneme_audio_time.tag = eqOriginalAudio
        // A local flag captured by both the prepared listener and the click handler below. It
        // stays false until this bind's player finishes preparing, and each bind gets a fresh
        // flag.
        var dypPrepared = false
        if (!TextUtils.isEmpty(eqOriginalAudio)) {
            // Unlike the other slots, this player is prepared with prepareAsync() on the main
            // thread and stored in slot 1 once preparation completes. Its duration
            // label still comes from a separate getMp3Duration call below.
            val mediaPlayer2 = MediaPlayer()
            mediaPlayer2.setDataSource(eqOriginalAudio!!)
            // Runs once preparation finishes: the old slot-1 player is released and replaced, then
            // the flag lets the play button start the new one. If preparation fails, this never
            // runs, the flag stays false, and clicks meant to start playback do nothing.
            mediaPlayer2.setOnPreparedListener {
                mediaPlayers[1].release()
                mediaPlayers[1] = mediaPlayer2
                dypPrepared = true
            }
            mediaPlayer2.prepareAsync()

            lifecycleScope.launch(Dispatchers.IO) {
                // The duration comes from a separate blocking getMp3Duration call on IO, so the
                // label may appear before or after the player above is ready.
                val mp3Duration = getMp3Duration(eqOriginalAudio)
                // 在主线程显示时长
                withContext(Dispatchers.Main) {
                    if (phoneme_audio_time.tag == eqOriginalAudio)
                        phoneme_audio_time.setText((mp3Duration / 1000).toString() + "\"")
                }
            }

        } else {
            // With no lower audio, no player is created, dypPrepared stays false, and the lower
            // button cannot start slot 1.
            phoneme_audio_time.setText("0\"")
        }

        // Toggle for the upper row on slot 0. On start it also rewrites the label from the slot's
        // own duration; for example, 65400 ms gives 65". Starting pauses slot 1 if it is playing.
        yinPinPlay.setOnClickListener {
            if (mediaPlayers[0].isPlaying) {
                mediaPlayers[0].pause()
                yinPinPlay.setImageResource(R.mipmap.icon_speak_play)
                yinPinVoiceWaveView.stop()
            } else {
                mediaPlayers[0].start()
                yinPinPlay.setImageResource(R.mipmap.icon_speak_play_pasue)
                yinPinVoiceWaveView.start()
                TvAudioTime.setText((mediaPlayers[0].duration / 1000).toString() + "\"")
                if (mediaPlayers[1].isPlaying) {
                    mediaPlayers[1].pause()
                    dypVoiceWaveView.stop()
                    iphoneme_audio_player.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            // 设置播放结束监听
            mediaPlayers[0].setOnCompletionListener {
                yinPinPlay.setImageResource(R.mipmap.icon_speak_play)
                yinPinVoiceWaveView.stop()
            }
        }

        // Toggle for the lower row on slot 1. Pausing works at any time, but starting is skipped
        // until dypPrepared is true, so a click before preparation completes has no effect.
        iphoneme_audio_player.setOnClickListener {
            if (mediaPlayers[1].isPlaying) {
                mediaPlayers[1].pause()
                iphoneme_audio_player.setImageResource(R.mipmap.icon_speak_play)
                dypVoiceWaveView.stop()
            } else {
                if (!dypPrepared) return@setOnClickListener
                mediaPlayers[1].start()
                iphoneme_audio_player.setImageResource(R.mipmap.icon_speak_play_pasue)
                dypVoiceWaveView.start()
                if (mediaPlayers[0].isPlaying) {
                    mediaPlayers[0].pause()
                    yinPinVoiceWaveView.stop()
                    yinPinPlay.setImageResource(R.mipmap.icon_speak_play)
                }
            }

            // Attached to whatever player sits in slot 1 at click time, so only this row's icon
            // and wave reset when it ends.
            mediaPlayers[1].setOnCompletionListener {
                iphoneme_audio_player.setImageResource(R.mipmap.icon_speak_play)
                dypVoiceWaveView.stop()
            }
        }

        // The remaining sections follow the audio row, using the same heading-and-body pattern as
        // bindRead.
        val duiyingyuwen = TextView(view.context)
        duiyingyuwen.textSize = 14f
        duiyingyuwen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        duiyingyuwen.text = "对应原文："

        duiyingyuwen.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(duiyingyuwen)

        val dyysview = TextView(view.context)
        dyysview.textSize = 16f
        dyysview.setColor("#9395A4")

        dyysview.htmlText(analysisBean.questionBean.analysisOriginal)
        dyysview.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(dyysview)

        val duiyingyuwenfanyi = TextView(view.context)
        duiyingyuwenfanyi.textSize = 14f
        duiyingyuwenfanyi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        duiyingyuwenfanyi.text = "对应原文翻译："

        duiyingyuwenfanyi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(duiyingyuwenfanyi)

        val duiyingyuwenfanyiTV = TextView(view.context)
        duiyingyuwenfanyiTV.textSize = 14f
        duiyingyuwenfanyiTV.setColor("#9395A4")
        duiyingyuwenfanyiTV.htmlText(analysisBean.questionBean.analysisOriginalTranslate)
        duiyingyuwenfanyiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(duiyingyuwenfanyiTV)

        val xuanxiangfenxi = TextView(view.context)
        xuanxiangfenxi.textSize = 14f
        xuanxiangfenxi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        xuanxiangfenxi.text = "选项分析："

        xuanxiangfenxi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(xuanxiangfenxi)

        val xuanxiangfenxiTV = TextView(view.context)
        xuanxiangfenxiTV.textSize = 14f
        xuanxiangfenxiTV.setColor("#9395A4")
        xuanxiangfenxiTV.htmlText(analysisBean.questionBean.analysisOption)
        xuanxiangfenxiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        questionView.addView(xuanxiangfenxiTV)
    }

    /**
     * Binds a writing page and rebuilds its analysis area each time. The sections depend on
     * whether kouYu.examCategory equals the single category checked below. That category calls
     * hideTiLi(false) and adds a heading with questionBean.analysisOriginal. Every other category
     * calls hideTiLi(true) and skips that pair. No audio slot is used.
     */
    private fun bindWrite(view: AnalysisXieZuoView, analysisBean: AnalysisBean) {

        view.typeText.text = "写作-" + analysisBean.kouYu.examCategory
        view.content.htmlText(delHtml(analysisBean.questionBean.eqOriginal))

        val questionView = view.answerLayout
        questionView.removeAllViews()


        // An exact string match: any other value, including null or a different spelling, takes
        // the else branch.
        if (analysisBean.kouYu.examCategory == "综合练习") {
            view.hideTiLi(false)

            val text = TextView(view.context)
            text.text = "题目解析"
            text.textSize = 16f

            text.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            questionView.addView(text)


            val listenMaterials = TextView(view.context)
            listenMaterials.text = "听力材料原文："
            listenMaterials.textSize = 14f

            listenMaterials.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            listenMaterials.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            questionView.addView(listenMaterials)


            val listenMaterialsView = TextView(view.context)
            listenMaterialsView.textSize = 14f
            listenMaterialsView.setColor("#9395A4")

            listenMaterialsView.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            listenMaterialsView.htmlText(analysisBean.questionBean.analysisOriginal)
            questionView.addView(listenMaterialsView)


            val duiyingyuwenfanyi = TextView(view.context)
            duiyingyuwenfanyi.textSize = 14f
            duiyingyuwenfanyi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            duiyingyuwenfanyi.text = "写作范文："

            duiyingyuwenfanyi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(duiyingyuwenfanyi)

            val duiyingyuwenfanyiTV = TextView(view.context)
            duiyingyuwenfanyiTV.textSize = 16f
            duiyingyuwenfanyiTV.setColor("#9395A4")
            val writingSamples = analysisBean.questionBean.writingSamples
            // A null writingSamples leaves the body empty, but the TextView is still added under
            // its heading.
            if (writingSamples != null) {
                duiyingyuwenfanyiTV.htmlText(writingSamples)
            }
            duiyingyuwenfanyiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(duiyingyuwenfanyiTV)

            val xuanxiangfenxi = TextView(view.context)
            xuanxiangfenxi.textSize = 14f
            xuanxiangfenxi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            xuanxiangfenxi.text = "题目分析："
            xuanxiangfenxi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(xuanxiangfenxi)

            val xuanxiangfenxiTV = TextView(view.context)
            xuanxiangfenxiTV.textSize = 14f
            xuanxiangfenxiTV.setColor("#9395A4")
            xuanxiangfenxiTV.htmlText(analysisBean.questionBean.analysisOption)
            xuanxiangfenxiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(xuanxiangfenxiTV)

        } else {
            view.hideTiLi(true)
            val text = TextView(view.context)
            text.text = "题目解析"
            text.textSize = 16f

            text.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            questionView.addView(text)

            val duiyingyuwenfanyi = TextView(view.context)
            duiyingyuwenfanyi.textSize = 14f
            duiyingyuwenfanyi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            duiyingyuwenfanyi.text = "写作范文："

            duiyingyuwenfanyi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(duiyingyuwenfanyi)

            val duiyingyuwenfanyiTV = TextView(view.context)
            duiyingyuwenfanyiTV.textSize = 16f
            duiyingyuwenfanyiTV.setColor("#9395A4")
            val writingSamples = analysisBean.questionBean.writingSamples
            // Same null handling as the other branch: the body view is added even when
            // writingSamples is null.
            if (writingSamples != null) {
                duiyingyuwenfanyiTV.htmlText(writingSamples)
            }
            duiyingyuwenfanyiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(duiyingyuwenfanyiTV)

            val xuanxiangfenxi = TextView(view.context)
            xuanxiangfenxi.textSize = 14f
            xuanxiangfenxi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            xuanxiangfenxi.text = "题目分析："
            xuanxiangfenxi.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(xuanxiangfenxi)

            val xuanxiangfenxiTV = TextView(view.context)
            xuanxiangfenxiTV.textSize = 14f
            xuanxiangfenxiTV.setColor("#9395A4")
            xuanxiangfenxiTV.htmlText(analysisBean.questionBean.analysisOption)
            xuanxiangfenxiTV.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            questionView.addView(xuanxiangfenxiTV)

        }
    }

    /**
     * Creates a new player for path and prepares it synchronously on the caller's dispatcher;
     * every caller in this class runs it on IO. slot must be 0, 1 or 2. If setDataSource or
     * prepare throws, the new player is released and the slot keeps its old player.
     */
    private suspend fun prepareSlot(slot: Int, path: String) {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            mediaPlayer.release()
            return
        }
        // The swap runs on Main, the same thread that runs the click handlers reading
        // mediaPlayers. The old player is released before the new one takes its place.
        withContext(Dispatchers.Main) {
            mediaPlayers[slot].release()
            mediaPlayers[slot] = mediaPlayer
        }
    }

    /**
     * 获取音频时长（返回毫秒）
     */
    fun getMp3Duration(path: String): Long {
        // Opens a throwaway player just to read the length, so each call costs a full prepare and
        // belongs off the main thread, as every caller here runs it on IO. Any exception returns
        // 0, shown as 0". An unknown duration of -1 also shows 0" after division by 1000. The
        // player is released in finally on both paths.
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
            mediaPlayer.duration.toLong()  // 毫秒
        } catch (e: Exception) {
            0L
        } finally {
            mediaPlayer.release() // 释放资源
        }
    }

    /**
     * Maps moduleType and examCategory to a page type: "1" gives 1 and "3" gives 3. For "2", Task1
     * gives 2, Task2 or Task3 gives 6 and Task4 gives 7. Anything else falls back to
     * super.getItemViewType, which RecyclerView.Adapter returns as 0, producing the empty page.
     * Categories match exactly, so "task1" yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        val kouYu = list[position].kouYu
        when (kouYu.moduleType) {
            "1" -> {
                return 1
            }
            "2" -> {

                // Task2 and Task3 share type 6, and therefore one layout and bindKouYu23.
                when (kouYu.examCategory) {
                    "Task1" -> {
                        return 2
                    }
                    "Task2" -> {
                        return 6
                    }
                    "Task3" -> {
                        return 6
                    }
                    "Task4" -> {
                        return 7
                    }
                    else -> return super.getItemViewType(position)
                }
            }
            "3" -> {
                return 3
            }
            else -> return super.getItemViewType(position)
        }
    }
}
