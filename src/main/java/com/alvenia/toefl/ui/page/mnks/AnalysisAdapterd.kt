/*
 * Feeds a RecyclerView of answer-analysis pages, one per AnalysisBean, picking a layout from the
 * item's kouYu.moduleType and, for speaking items, its examCategory. getItemViewType maps each
 * item to a code, onCreateViewHolder builds a matching view for that code, and onBindViewHolder
 * sends each code to its own bind method. Reading and listening items share a scrollable
 * MAReadQuestionView whose analysis section is rebuilt on every bind; speaking items fill inflated
 * layouts and look up audio durations. Duration lookups run on IO in the adapter's own scope and
 * write back on Main only while a TextView's tag still matches their source. Data enters through
 * bindData, which replaces the list and refreshes every page.
 */
package com.alvenia.toefl.ui.page.mnks

import android.graphics.Typeface
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.AnalysisBean
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.htmlText
import com.alvenia.toefl.utils.setColor
import com.alvenia.toefl.widget.VoiceWaveView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnalysisAdapterd : RecyclerView.Adapter<AnalysisAdapterd.ViewHolder>() {

    /**
     * Holds no view references, so every bind method looks up its views with findViewById or by
     * casting itemView on each call.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Created once per adapter on the main dispatcher. Each duration job moves to IO itself and
     * returns with withContext(Dispatchers.Main), so label writes always happen on the main
     * thread. Jobs are not tied to a particular holder, so one can finish after its holder was
     * rebound, which is why every write is guarded by a tag check.
     */
    private val lifecycleScope = CoroutineScope(Dispatchers.Main)

    /**
     * Read by getItemViewType, getItemCount and onBindViewHolder. It is public and mutable;
     * changing it directly sends no notification, whereas bindData replaces it and calls
     * notifyDataSetChanged.
     */
    val list = ArrayList<AnalysisBean>()

    // 1: reading, 3: listening, 2/6/7: speaking tasks
    override fun getItemViewType(position: Int): Int {
        /**
         * moduleType "1" gives 1 and "3" gives 3, while "2" is split by examCategory: for example
         * moduleType "2" with "Task 3" gives 6, which gets the task23 layout. Any other moduleType
         * or category falls through to super.getItemViewType, which returns 0 in
         * RecyclerView.Adapter; 0 gets an empty placeholder and binds nothing.
         */
        return when (list[position].kouYu.moduleType){
            "1" -> 1
            "2" -> {
                // Task 2 and Task 3 share code 6, so they share one layout and one bind method.
                when(list[position].kouYu.examCategory){
                    "Task 1" -> 2
                    "Task 2","Task 3" -> 6
                    "Task 4" -> 7
                    else -> super.getItemViewType(position)
                }
            }
            "3" -> 3
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =  when (viewType) {
            // Codes 1 and 3 share this container. The bind branches cast itemView to
            // NestedScrollView and getChildAt(0) to MAReadQuestionView, so the question view must
            // stay the first child.
            1,3 -> {
                NestedScrollView(parent.context).apply {
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, for both width and height.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    addView(MAReadQuestionView(parent.context))
                }
            }

            // Inflated against parent with attachToRoot false, so the layout root's layout_
            // attributes apply while RecyclerView still does the attaching.
            2 -> LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task1, parent, false)

            6 -> LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task23, parent, false)

            7 -> LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task4, parent, false)

            else -> {
                // Fallback for code 0: a blank full-size view, so an unmatched item still takes up
                // a page; onBindViewHolder has no branch for it.
                View(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
            }
        }
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recomputes the type from list[position] instead of reading holder.itemViewType. Both use
        // the same mapping, so the casts below match the view built in onCreateViewHolder as long
        // as the list was not changed without a notification.
        when (getItemViewType(position)) {
            1 -> {
                (holder.itemView as NestedScrollView).apply {
                    // A recycled holder keeps its previous scroll offset, so each rebind moves the
                    // page back to the top.
                    this.scrollTo(0,0)
                    val view = this.getChildAt(0) as MAReadQuestionView
                    val data = list[position]
                    bindRead(view,data)
                }
            }

            2 -> {
                val data = list[position]
                bindKouYu1(holder,data)
            }

            3 -> {
                (holder.itemView as NestedScrollView).apply {
                    this.scrollTo(0,0)
                    val view = this.getChildAt(0) as MAReadQuestionView
                    val data = list[position]
                    bindListen(view,data)
                }
            }

            6 -> {
                val data = list[position]
                bindKouYu23(holder,data)
            }

            7 -> {
                val data = list[position]
                bindKouYu4(holder,data)
            }
        }
    }

    /**
     * Binds a Task 4 speaking page: three duration labels (listening material, the user's
     * recording and the spoken demo), each filled asynchronously through getMp3Duration, plus the
     * question, listening text and three analysis texts, all passed through delHtml.
     */
    private fun bindKouYu4(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val view = holder.itemView
        val voiceWaveView = view.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        voiceWaveView.initMyVoiceWaveView()
        voiceWaveView.setLineColor(view.context.getColor(R.color.c_00cccf))
        mAnalysisBean.apply {
            val bean = this.kouYu
            val questionBean = this.questionBean
            val listenMaterials = bean.listenMaterials
            val tvAudioTime = view.findViewById<TextView>(R.id.tv_audio_time)
            if(!TextUtils.isEmpty(listenMaterials)) {
                // The tag is written before the job starts, so a job started by an earlier bind of
                // this holder sees a different tag when it returns and drops its result.
                tvAudioTime.tag = listenMaterials
                // getMp3Duration blocks while MediaPlayer prepares, so it runs on IO. The label is
                // only written back on Main, and only if it still belongs to the same source.
                lifecycleScope.launch(Dispatchers.IO) {
                    val duration = listenMaterials?.let { getMp3Duration(it) }
                    withContext(Dispatchers.Main) {
                        if (tvAudioTime.tag == listenMaterials) {
                            // Milliseconds are integer-divided into whole seconds, so 95400 ms
                            // shows as 95"; a failed lookup returns 0 and shows 0".
                            tvAudioTime.text = "${duration?.div(1000)}\""
                        }
                    }
                }
            }else{
                // Clearing the tag makes any job still running for an earlier source fail its
                // check, so it cannot overwrite the 0" written here.
                tvAudioTime.tag = null
                tvAudioTime.text = "0\""
            }
            view.findViewById<TextView>(R.id.tv_question).text = delHtml(questionBean.question)
            view.findViewById<TextView>(R.id.tv_yanwentingli).text = delHtml(questionBean.original)
            val voiceWaveViewb = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
            voiceWaveViewb.initMyVoiceWaveView()
            voiceWaveViewb.setLineColor(view.context.getColor(R.color.c_00cccf))
            val userAnswer = questionBean.userAnswer
            val tvAudioTimeC = view.findViewById<TextView>(R.id.tv_audio_timec)
            // Here the tag is set before the empty check, so an empty or null answer also replaces
            // the old tag, and stale jobs are discarded the same way.
            tvAudioTimeC.tag = userAnswer
            if(!TextUtils.isEmpty(userAnswer)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val duration = userAnswer?.let { getMp3Duration(it) }
                    withContext(Dispatchers.Main) {
                        if (tvAudioTimeC.tag == userAnswer)
                            tvAudioTimeC.text = "${duration?.div(1000)}\""
                    }
                }
            }else{
                tvAudioTimeC.text = "0\""
            }
            val tvAudioTimeb = view.findViewById<TextView>(R.id.tv_audio_timeb)
            val spokenDemo = questionBean.spokenDemo
            tvAudioTimeb.tag = spokenDemo
            if(!TextUtils.isEmpty(spokenDemo)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val duration = spokenDemo?.let { getMp3Duration(it) }
                    withContext(Dispatchers.Main) {
                        if (tvAudioTimeb.tag == spokenDemo)
                            tvAudioTimeb.text = "${duration?.div(1000)}\""
                    }
                }
            }else{
                tvAudioTimeb.text = "0\""
            }

            view.findViewById<TextView>(R.id.tv_eqoragnel).text = delHtml(questionBean.eqOriginal)
            view.findViewById<TextView>(R.id.tv_yefanyi).text = delHtml(questionBean.analysisOriginalTranslate)
            view.findViewById<TextView>(R.id.tv_timu).text = delHtml(questionBean.analysisOption)
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show up. Passing this adapter's own list would clear it before addAll and leave it
     * empty.
     */
    fun bindData(list: ArrayList<AnalysisBean>){
        this.list.clear()
        this.list.addAll(list)
        // Every position is rebound, which also starts fresh duration lookups for each speaking
        // page that gets bound.
        notifyDataSetChanged()
    }

    /**
     * Binds a Task 1 speaking page: the question goes through delHtml and then htmlText, two
     * duration labels cover the user's recording and the spoken demo, and three analysis texts are
     * assigned as they are, without delHtml.
     */
    private fun bindKouYu1(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val tvTaskQuestion = holder.itemView.findViewById<TextView>(R.id.tvTaskQuestion)
        val voiceWaveView = holder.itemView.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        val voiceWaveViewB = holder.itemView.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
        tvTaskQuestion.htmlText(delHtml(mAnalysisBean.questionBean.question))
        voiceWaveView.initMyVoiceWaveView()
        voiceWaveView.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))
        voiceWaveViewB.initMyVoiceWaveView()
        voiceWaveViewB.setLineColor(holder.itemView.context.getColor(R.color.c_00cccf))
        var tvAudioTime = holder.itemView.findViewById<TextView>(R.id.tv_audio_time)
        val userAnswer = mAnalysisBean.questionBean.userAnswer
        val tvAudioTimeB = holder.itemView.findViewById<TextView>(R.id.tv_audio_timeb)
        val tvFanwenjx = holder.itemView.findViewById<TextView>(R.id.tv_fanwenjx)
        // Uses the same guard as bindKouYu4: the tag is set before the check and compared by
        // string equality when the job returns on Main.
        tvAudioTime.tag = userAnswer
        if(!TextUtils.isEmpty(userAnswer)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val duration = userAnswer?.let { getMp3Duration(it) }
                withContext(Dispatchers.Main) {
                    if (tvAudioTime.tag == userAnswer)
                        tvAudioTime.text = "${duration?.div(1000)}\""
                }
            }
        }else{
            tvAudioTime.text = "0\""
        }
        val spokenDemo = mAnalysisBean.questionBean.spokenDemo
        tvAudioTimeB.tag = spokenDemo
        if(!TextUtils.isEmpty(spokenDemo)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val duration = spokenDemo?.let { getMp3Duration(it) }
                withContext(Dispatchers.Main) {
                    if (tvAudioTimeB.tag == spokenDemo)
                        tvAudioTimeB.text = "${duration?.div(1000)}\""
                }
            }
        }else{
            tvAudioTimeB.text = "0\""
        }
        tvFanwenjx.text = mAnalysisBean.questionBean.eqOriginal
        holder.itemView.findViewById<TextView>(R.id.tv_shifanyuwenfanyi).text = mAnalysisBean.questionBean.analysisOriginalTranslate
        holder.itemView.findViewById<TextView>(R.id.tv_tmfenxi).text = mAnalysisBean.questionBean.analysisOption
    }

    /**
     * Binds a Task 2 or Task 3 page. The title, listening audio and listening text come from
     * kouYu, while the question, recording, demo and analysis come from questionBean;
     * kouYu.original fills both tvTaskQuestion and tv_tingliyuwen.
     */
    private fun bindKouYu23(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val view = holder.itemView
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val bean = mAnalysisBean.questionBean
        val kouYu = mAnalysisBean.kouYu
        tvTitle.text  = kouYu.title
        val tvQuestion = view.findViewById<TextView>(R.id.tvTaskQuestion)
        val soundCard = view.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        // Only the line colour is set on this page's wave views; this method does not call
        // initMyVoiceWaveView.
        soundCard.setLineColor(view.context.getColor(R.color.c_00cccf))
        val tvAudioTime = view.findViewById<TextView>(R.id.tv_audio_time)
        val listenMaterials = kouYu.listenMaterials
        tvQuestion.text = delHtml(kouYu.original)
        tvAudioTime.tag = listenMaterials
        if(!TextUtils.isEmpty(listenMaterials)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val duration = listenMaterials?.let { getMp3Duration(it) }
                withContext(Dispatchers.Main) {
                    if (tvAudioTime.tag == listenMaterials)
                        tvAudioTime.text = "${duration?.div(1000)}\""
                }
            }
        }else{
            tvAudioTime.text = "0\""
        }
        val tvQuesation = view.findViewById<TextView>(R.id.tv_question)
        tvQuesation.text  = delHtml(bean.question)

        val soundCardc = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewc)
        soundCardc.setLineColor(view.context.getColor(R.color.c_00cccf))
        val userAnswer = bean.userAnswer
        val tvAudioTimeC = view.findViewById<TextView>(R.id.tv_audio_timec)
        tvAudioTimeC.tag = userAnswer
        if(!TextUtils.isEmpty(userAnswer)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val duration = userAnswer?.let { getMp3Duration(it) }
                withContext(Dispatchers.Main) {
                    if (tvAudioTimeC.tag == userAnswer)
                        tvAudioTimeC.text = "${duration?.div(1000)}\""
                }
            }
        }else{
            tvAudioTimeC.text = "0\""
        }

        val tvTingliyuwen = view.findViewById<TextView>(R.id.tv_tingliyuwen)
        tvTingliyuwen.text  = delHtml(kouYu.original)
        val tvAudioTimeB = view.findViewById<TextView>(R.id.tv_audio_timeb)
        val soundCardb = view.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
        soundCardb.setLineColor(view.context.getColor(R.color.c_00cccf))
        val spokenDemo = bean.spokenDemo
        tvAudioTimeB.tag = spokenDemo
        if(!TextUtils.isEmpty(spokenDemo)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val duration = spokenDemo?.let { getMp3Duration(it) }
                withContext(Dispatchers.Main) {
                    if (tvAudioTimeB.tag == spokenDemo)
                        tvAudioTimeB.text = "${duration?.div(1000)}\""
                }
            }
        }else{
            tvAudioTimeB.text = "0\""
        }

        val tvShifanyuwen = view.findViewById<TextView>(R.id.tv_shifanyuwen)
        tvShifanyuwen.text  = delHtml(bean.eqOriginal)
        val tvYefanyi = view.findViewById<TextView>(R.id.tv_yefanyi)
        tvYefanyi.text  = delHtml(bean.analysisOriginalTranslate)
        val tvAnalysisO = view.findViewById<TextView>(R.id.tv_analysisO)
        tvAnalysisO.text  = delHtml(bean.analysisOption)
    }

    /**
     * Fills a reading page: passage and question as HTML, the question-type label, the option
     * view, and then a freshly built analysis section below them.
     */
    private fun bindRead(view: MAReadQuestionView,
                         analysisBean: AnalysisBean){
        // Every span tag becomes a font tag, case-sensitive. The
        // inline style rgb(0, 204, 207) becomes color='#00CCCF', the same colour in hex (204 = CC,
        // 207 = CF). The style is only replaced when it matches that exact string, including the
        // semicolon.
        view.content.htmlText(analysisBean.questionBean.eqOriginal.replace("<span","<font",false).replace("</span>","</font>",false).replace("style=\"color: rgb(0, 204, 207);","color='#00CCCF'",false))
        // The number label is cleared so it does not keep text from whichever item used this view
        // before.
        view.questionNum.text = ""
        // questionType "1" selects the first label; any other value, including null, selects the
        // second.
        view.questionType.text = if (analysisBean.questionBean.questionType == "1"){
            "单选题"
        }else{
            "多选题"
        }
        view.analysisQuestionView.question.htmlText(analysisBean.questionBean.question.replace("<span","<font",false).replace("</span>","</font>",false).replace("style=\"color: rgb(0, 204, 207);","color='#00CCCF'",false))
        // aOption, trueAnswer and userAnswer are forced with !!, so if any of them is null a
        // NullPointerException is thrown inside onBindViewHolder.
        view.analysisQuestionView.setData(analysisBean.questionBean.aOption!!,analysisBean.questionBean.question,analysisBean.questionBean.trueAnswer!!,analysisBean.questionBean.userAnswer!!)
        // Without this, each rebind of a recycled view would append another copy of every analysis
        // section.
        view.questionView.removeAllViews()
        // Sections are added in a fixed order, each a bold heading followed by grey body text:
        // question-type analysis from questionSubject, the passage from analysisOriginal, its
        // translation from analysisOriginalTranslate, and option analysis from analysisOption.
        view.questionView.addView(TextView(view.context).apply {
            text = "题目解析"
            textSize = 16f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })
        view.questionView.addView(TextView(view.context).apply {
            text = "题型分析："
            textSize = 14f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor("#9395A4")
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            htmlText(analysisBean.questionBean.questionSubject)
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "对应原文："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 16f
            setColor("#9395A4")
            htmlText(analysisBean.questionBean.analysisOriginal)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "对应原文翻译："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor("#9395A4")
            htmlText(analysisBean.questionBean.analysisOriginalTranslate)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "选项分析："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor("#9395A4")
            htmlText(analysisBean.questionBean.analysisOption)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
    }

    /**
     * Works like bindRead, except that a missing trueAnswer becomes an empty string instead of
     * throwing, and an audio heading plus the yinping_layout block sit between the question-type
     * analysis and the passage text.
     */
    private fun bindListen(view: MAReadQuestionView, analysisBean: AnalysisBean) {
        view.content.htmlText(analysisBean.questionBean.eqOriginal.replace("<span","<font",false).replace("</span>","</font>",false).replace("style=\"color: rgb(0, 204, 207);","color='#00CCCF'",false))
        view.questionNum.text = ""
        view.questionType.text = if (analysisBean.questionBean.questionType == "1"){
            "单选题"
        }else{
            "多选题"
        }
        view.analysisQuestionView.question.htmlText(analysisBean.questionBean.question.replace("<span","<font",false).replace("</span>","</font>",false).replace("style=\"color: rgb(0, 204, 207);","color='#00CCCF'",false))
        // This local holds trueAnswer and goes in the same argument position that bindRead fills
        // with trueAnswer; the questionBean's own userAnswer is still forced with !!.
        val userAnswer = analysisBean.questionBean.trueAnswer ?: ""
        view.analysisQuestionView.setData(analysisBean.questionBean.aOption!!,analysisBean.questionBean.question,userAnswer,analysisBean.questionBean.userAnswer!!)
        view.questionView.removeAllViews()
        view.questionView.addView(TextView(view.context).apply {
            text = "题目解析"
            textSize = 16f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })
        view.questionView.addView(TextView(view.context).apply {
            text = "题型分析："
            textSize = 14f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor("#9395A4")
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            htmlText(analysisBean.questionBean.questionSubject)
        })
        view.questionView.addView(TextView(view.context).apply {
            text = "对应音频："
            textSize = 14f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })
        // Inflated with a null root, so the root's own layout_ attributes are dropped and addView
        // gives it the container's default layout params. Nothing in this method puts data into
        // this block.
        view.questionView.addView(LayoutInflater.from(view.context).inflate(R.layout.yinping_layout,null))

        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "对应原文："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 16f
            setColor("#9395A4")
            htmlText(analysisBean.questionBean.analysisOriginal)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "对应原文翻译："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor("#9395A4")
            htmlText(analysisBean.questionBean.analysisOriginalTranslate)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "选项分析："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
        view.questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor("#9395A4")
            htmlText(analysisBean.questionBean.analysisOption)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })
    }

    // 获取音频时长的方法
    fun getMp3Duration(path: String): Long {
        // Synchronous: prepare blocks until the source can be read, so callers run it off the main
        // thread. setDataSource(String) accepts either a file path or a URL.
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare() // 必须预准备才能获取时长
            // The duration in milliseconds is read before finally runs, so the player is released
            // only after the value has been taken.
            return mediaPlayer.duration.toLong()
        } catch (e: Exception) {
            // Any failure, such as an unreachable or unsupported source, comes back as 0, which
            // the labels show as 0".
            return 0
        } finally {
            // Runs on both the success and the failure path, so each call frees its player
            // whichever return is taken.
            mediaPlayer.release() // 释放资源
        }
    }
}
