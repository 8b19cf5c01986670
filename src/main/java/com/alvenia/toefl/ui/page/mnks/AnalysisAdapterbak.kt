/*
 * Feeds a RecyclerView of answer-analysis pages, one page per AnalysisBean, and picks a layout
 * from the bean's kouYu moduleType and examCategory. getItemViewType maps each bean to a type
 * code, onCreateViewHolder inflates the matching speaking layout or builds a scrolling reading
 * view, and onBindViewHolder passes each type to its own bind method. The speaking binders fill
 * text fields and start coroutines that measure audio lengths with MediaPlayer off the main
 * thread, then write whole seconds back on the main thread. Every binder reads from the shared
 * list, which bindData replaces as a whole.
 */
package com.alvenia.toefl.ui.page.mnks

import android.graphics.Typeface
import android.media.MediaPlayer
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

class AnalysisAdapterbak : RecyclerView.Adapter<AnalysisAdapterbak.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Main is the scope's default dispatcher, but every launch here overrides it with
     * Dispatchers.IO and switches back with withContext(Dispatchers.Main) only to set text. The
     * blocking MediaPlayer work then stays off the UI thread, while views are still touched only
     * on the main thread.
     */
    private val lifecycleScope = CoroutineScope(Dispatchers.Main)

    /**
     * Backing data for every position. getItemCount, getItemViewType and the binders all index
     * into it, so it must only change through bindData or be followed by a notify call.
     */
    val list = arrayListOf<AnalysisBean>()

    /**
     * The viewType values come from getItemViewType: 7, 6 and 3 inflate the three speaking
     * layouts, and 1 builds the reading view in code. The same type code must reach
     * onBindViewHolder, which depends on this exact view structure.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 7) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task4, parent, false)
            return ViewHolder(view)
        } else if (viewType == 6) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task23, parent, false)
            return ViewHolder(view)
        } else if (viewType == 3) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.kouyu_jiexi_task1, parent, false)
            return ViewHolder(view)
        } else if (viewType == 1) {
            // The reading view is wrapped so that its content can scroll. It is added as the only
            // child, which lets onBindViewHolder fetch it back with getChildAt(0).
            val view = NestedScrollView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            view.addView(MAReadQuestionView(parent.context))
            return ViewHolder(view)
        }
        /**
         * Type 0, the fallback for beans that match no case, gets an empty full-size View.
         * onBindViewHolder has no branch for 0, so such a page stays blank.
         */
        val view = View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Clears first and then copies, so the adapter keeps its own list and a later change to the
     * caller's list does not show up here. notifyDataSetChanged makes every visible holder bind
     * again against the new contents.
     */
    fun bindData(list: ArrayList<AnalysisBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The type is worked out again from the bean rather than read from the holder. Both give the
     * same answer as long as the list has not changed since the holder was created.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            7 -> {
                val mAnalysisBean = list[position]
                bindKouYu4(holder, mAnalysisBean)
            }

            6 -> {
                val mAnalysisBean = list[position]
                bindKouYu23(holder, mAnalysisBean)
            }

            3 -> {
                val mAnalysisBean = list[position]
                bindKouYu1(holder, mAnalysisBean)
            }

            1 -> {
                // This cast only works because onCreateViewHolder built type 1 as a
                // NestedScrollView whose first child is an MAReadQuestionView.
                val view = (holder.itemView as NestedScrollView).getChildAt(0) as MAReadQuestionView
                val mAnalysisBean = list[position]
                bindRead(view, mAnalysisBean)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val mAnalysisBean = list[position]
        // moduleType "1" selects the reading view, and "2" the speaking task's layout by
        // examCategory. Any other value falls back to the RecyclerView default type, 0.
        when (mAnalysisBean.kouYu.moduleType) {
            "1" -> return 1
            "2" -> when (mAnalysisBean.kouYu.examCategory) {
                "Task1" -> return 3
                "Task2", "Task3" -> return 6
                "Task4" -> return 7
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Fills the Task4 layout, which has three audio rows. tv_audio_time shows the length of
     * kouYu.listenMaterials, tv_audio_timec the length of userAnswer, and tv_audio_timeb the
     * length of spokenDemo. Each row shows 0" when its source is null or empty. The text fields
     * are passed through delHtml.
     */
    private fun bindKouYu4(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val itemView = holder.itemView
        val voiceWaveView = itemView.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        voiceWaveView.initMyVoiceWaveView()
        voiceWaveView.setLineColor(itemView.context.getColor(R.color.c_00cccf))
        val listenMaterials = mAnalysisBean.kouYu.listenMaterials
        val tvAudioTime = itemView.findViewById<TextView>(R.id.tv_audio_time)
        if (!listenMaterials.isNullOrEmpty()) {
            // Each duration is measured in its own coroutine, so the three rows can fill in any
            // order. A failed measurement shows 0", because getMp3Duration returns 0 on error.
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(listenMaterials)
                withContext(Dispatchers.Main) {
                    // Integer division drops the fraction. For example, 45800 ms becomes 45, which
                    // is shown as 45".
                    tvAudioTime.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTime.text = "0\""
        }


        val questionBean = mAnalysisBean.questionBean
        //考试题目
        val kouYu = mAnalysisBean.kouYu

        itemView.findViewById<TextView>(R.id.tv_question).text = delHtml(questionBean.question)
        itemView.findViewById<TextView>(R.id.tv_yanwentingli).text =
            delHtml(questionBean.original)

        val voiceWaveViewb = itemView.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)
        voiceWaveViewb.initMyVoiceWaveView()
        voiceWaveViewb.setLineColor(itemView.context.getColor(R.color.c_00cccf))
        val userAnswer = questionBean.userAnswer
        val tvAudioTimec = itemView.findViewById<TextView>(R.id.tv_audio_timec)
        if (!userAnswer.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(userAnswer)
                withContext(Dispatchers.Main) {
                    tvAudioTimec.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTimec.text = "0\""
        }


        val tvAudioTimeb = itemView.findViewById<TextView>(R.id.tv_audio_timeb)
        val spokenDemo = questionBean.spokenDemo
        if (!spokenDemo.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(spokenDemo)
                withContext(Dispatchers.Main) {
                    tvAudioTimeb.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTimeb.text = "0\""
        }

        val tvEqoragnel = itemView.findViewById<TextView>(R.id.tv_eqoragnel)
        tvEqoragnel.text = delHtml(questionBean.eqOriginal)
        itemView.findViewById<TextView>(R.id.tv_yefanyi).text =
            delHtml(questionBean.analysisOriginalTranslate)
        itemView.findViewById<TextView>(R.id.tv_timu).text =
            delHtml(questionBean.analysisOption)

    }

    /**
     * Fills the Task2/Task3 layout. Audio rows and fields follow the same pattern as bindKouYu4,
     * but the title and both listening-text views come from kouYu. kouYu.original fills both
     * tvTaskQuestion and tv_tingliyuwen.
     */
    private fun bindKouYu23(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val itemView = holder.itemView
        val questionBean = mAnalysisBean.questionBean
        //考试题目
        val kouYu = mAnalysisBean.kouYu
        itemView.findViewById<TextView>(R.id.tv_title).text = kouYu.title
        itemView.findViewById<TextView>(R.id.tvTaskQuestion).text = delHtml(kouYu.original)
        itemView.findViewById<VoiceWaveView>(R.id.voiceWaveView).setLineColor(
            itemView.context.getColor(
                R.color.c_00cccf
            )
        )
        val tvAudioTime = itemView.findViewById<TextView>(R.id.tv_audio_time)
        val listenMaterials = kouYu.listenMaterials
        if (!listenMaterials.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(listenMaterials)
                withContext(Dispatchers.Main) {
                    tvAudioTime.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTime.text = "0\""
        }
        itemView.findViewById<TextView>(R.id.tv_question).text = delHtml(questionBean.question)
        itemView.findViewById<VoiceWaveView>(R.id.voiceWaveViewc).setLineColor(
            itemView.context.getColor(
                R.color.c_00cccf
            )
        )
        val userAnswer = questionBean.userAnswer
        val tvAudioTimec = itemView.findViewById<TextView>(R.id.tv_audio_timec)
        if (!userAnswer.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(userAnswer)
                withContext(Dispatchers.Main) {
                    tvAudioTimec.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTimec.text = "0\""
        }


        itemView.findViewById<TextView>(R.id.tv_tingliyuwen).text = delHtml(kouYu.original)
        val tvAudioTimeb = itemView.findViewById<TextView>(R.id.tv_audio_timeb)
        itemView.findViewById<VoiceWaveView>(R.id.voiceWaveViewb).setLineColor(
            itemView.context.getColor(
                R.color.c_00cccf
            )
        )
        val spokenDemo = questionBean.spokenDemo
        if (!spokenDemo.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(spokenDemo)
                withContext(Dispatchers.Main) {
                    tvAudioTimeb.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTimeb.text = "0\""
        }

        itemView.findViewById<TextView>(R.id.tv_shifanyuwen).text =
            delHtml(questionBean.eqOriginal)
        itemView.findViewById<TextView>(R.id.tv_yefanyi).text =
            delHtml(questionBean.analysisOriginalTranslate)
        itemView.findViewById<TextView>(R.id.tv_analysisO).text =
            delHtml(questionBean.analysisOption)


    }

    /**
     * Fills the Task1 layout. Its ids map differently from the other speaking binders: here
     * tv_audio_time shows userAnswer rather than listening material, and tv_audio_timeb shows
     * spokenDemo. This layout has no listening-material row.
     */
    private fun bindKouYu1(holder: ViewHolder, mAnalysisBean: AnalysisBean) {
        val itemView = holder.itemView
        val tvTaskQuestion = itemView.findViewById<TextView>(R.id.tvTaskQuestion)

        val voiceWaveView = itemView.findViewById<VoiceWaveView>(R.id.voiceWaveView)
        val voiceWaveViewb = itemView.findViewById<VoiceWaveView>(R.id.voiceWaveViewb)

        htmlText(tvTaskQuestion, delHtml(mAnalysisBean.questionBean.question))

        voiceWaveView.initMyVoiceWaveView()

        voiceWaveView.setLineColor(itemView.context.getColor(R.color.c_00cccf))

        voiceWaveViewb.initMyVoiceWaveView()
        voiceWaveViewb.setLineColor(itemView.context.getColor(R.color.c_00cccf))
        //答案
        val answer = mAnalysisBean.questionBean.userAnswer
        val tvAudioTime = itemView.findViewById<TextView>(R.id.tv_audio_time)
        val tvAudioTimeb = itemView.findViewById<TextView>(R.id.tv_audio_timeb)
        val tvFanwenjx = itemView.findViewById<TextView>(R.id.tv_fanwenjx)
        // For example, a 61999 ms answer shows 61", and a file MediaPlayer cannot open shows 0".
        if (!answer.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(answer)
                withContext(Dispatchers.Main) {
                    tvAudioTime.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTime.text = "0\""
        }


        val spokenDemo = mAnalysisBean.questionBean.spokenDemo
        if (!spokenDemo.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val mp3Duration = getMp3Duration(spokenDemo)
                withContext(Dispatchers.Main) {
                    tvAudioTimeb.text = "${mp3Duration / 1000}\""
                }
            }
        } else {
            tvAudioTimeb.text = "0\""
        }
        // Unlike the other speaking binders, these three fields are set as raw strings, without
        // delHtml or htmlText, so any markup in them is shown as it stands.
        tvFanwenjx.text = mAnalysisBean.questionBean.eqOriginal
        itemView.findViewById<TextView>(R.id.tv_shifanyuwenfanyi).text =
            mAnalysisBean.questionBean.analysisOriginalTranslate

        itemView.findViewById<TextView>(R.id.tv_tmfenxi).text =
            mAnalysisBean.questionBean.analysisOption
    }

    /**
     * Fills the reading view: passage, question type, question with its options, and then a list
     * of analysis sections that is rebuilt on every bind.
     */
    private fun bindRead(view: MAReadQuestionView, mAnalysisBean: AnalysisBean) {
        // Span tags become font tags, and the inline rgb style becomes a font color
        // attribute. rgb(0, 204, 207) is the same color as #00CCCF: 0 = 0x00, 204 = 0xCC, 207 =
        // 0xCF.
        val content = mAnalysisBean.questionBean.eqOriginal.replace("<span", "<font").replace("</span>", "</font>").replace(
            "style=\"color: rgb(0, 204, 207);", "color='#00CCCF'"
        )
        htmlText(view.content, content)
        // questionNum is cleared on every bind. Because holders are reused, a value left from an
        // earlier bind would otherwise stay.
        view.questionNum.text = ""
        // questionType "1" selects the first label. Any other value, null included, selects the
        // second.
        view.questionType.text =
            if (mAnalysisBean.questionBean.questionType == "1") "单选题" else "多选题"
        htmlText(
            view.analysisQuestionView.question,
            mAnalysisBean.questionBean.question.replace("<span", "<font").replace("</span>", "</font>")
                .replace("style=\"color: rgb(0, 204, 207);", "color='#00CCCF'")
        )
        // The !! operators throw NullPointerException if aOption or trueAnswer is null. A null
        // userAnswer is passed as an empty string.
        view.analysisQuestionView.setData(
            mAnalysisBean.questionBean.aOption!!,
            mAnalysisBean.questionBean.question,
            mAnalysisBean.questionBean.trueAnswer!!,
            mAnalysisBean.questionBean.userAnswer ?: ""
        )

        val questionView = view.questionView
        // Holders are recycled, so the old section views must be removed. Without this, each bind
        // would add another eight TextViews below the ones already there.
        questionView.removeAllViews()
        // Eight TextViews are added in a fixed order: a heading, then three label-and-content
        // pairs, and last the option-analysis label and its content. Labels are bold. Content is
        // grey #9395A4 and set through htmlText. All use 16dp horizontal and 12dp vertical
        // padding.
        questionView.addView(TextView(view.context).apply {
            text = "题目解析"
            textSize = 16f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })

        questionView.addView(TextView(view.context).apply {
            text = "题型分析："
            textSize = 14f
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        })

        questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor(this, "#9395A4")
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            htmlText(this, mAnalysisBean.questionBean.questionSubject)
        })

        questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "对应原文："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })

        // This content view uses 16sp, while the other content views use 14sp.
        questionView.addView(TextView(view.context).apply {
            textSize = 16f
            setColor(this, "#9395A4")
            htmlText(this, mAnalysisBean.questionBean.analysisOriginal)
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })

        questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "对应原文翻译："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })

        questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor(this, "#9395A4")
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            htmlText(this, mAnalysisBean.questionBean.analysisOriginalTranslate)
        })

        questionView.addView(TextView(view.context).apply {
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = "选项分析："
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
        })

        questionView.addView(TextView(view.context).apply {
            textSize = 14f
            setColor(this, "#9395A4")
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            htmlText(this, mAnalysisBean.questionBean.analysisOption)
        })
    }


    /**
     * Measures an audio source's length in milliseconds. setDataSource takes a local path or a
     * URL, and prepare() blocks until the source has loaded, which is why it is only called from
     * the IO dispatcher.
     */
    fun getMp3Duration(path: String): Long {
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
            mediaPlayer.duration.toLong()
        } catch (e: Exception) {
            // Any failure to open or prepare the source, such as a bad path or an unreadable
            // format, gives 0. The caller then shows 0".
            0L
        } finally {
            // Runs after both the success and the failure path, so every MediaPlayer created here
            // is released before the function returns.
            mediaPlayer.release()
        }
    }

}
