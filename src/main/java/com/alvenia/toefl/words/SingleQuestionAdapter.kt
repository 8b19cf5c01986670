/*
 * Shows a list of TwordOption answers as one single-choice question, and reveals the result when
 * an item is tapped. A full bind draws each option in a neutral style with its pos and tranCn. A
 * tap goes through doSelect, which judges the option by isTrue, asks for partial redraws with an
 * Int payload and reports the outcome to WordsViewModel. The payload bind then paints items green
 * or red and, for payload 1, swaps in the word head. setViewModel must be called before the first
 * tap, and setData replaces the whole list.
 */
package com.alvenia.toefl.words

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.NewQuestionItemView
import com.alvenia.toefl.words.bean.TwordOption
import com.lzx.starrysky.SongInfo

class SingleQuestionAdapter : RecyclerView.Adapter<SingleQuestionAdapter.ViewHolder>() {
    /**
     * Backing data, replaced wholesale by setData and read by index in both bind paths.
     */
    private val list = arrayListOf<TwordOption>()
    private lateinit var viewModel: WordsViewModel
    class ViewHolder(itemView: NewQuestionItemView) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    /**
     * Guards against a second tap: the first click sets it so doSelect runs only once, and every
     * full bind of any item clears it again.
     */
    private var isSelect = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            NewQuestionItemView(parent.context)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        isSelect = false

        holder.view.option.text = list[holder.layoutPosition].pos
        holder.view.question.text = list[holder.layoutPosition].tranCn
        holder.view.img.visibility = View.INVISIBLE
        // The listener reads layoutPosition at tap time rather than the bound position, so the
        // index matches the item's current place in the list.
        holder.view.setOnClickListener {
            if (!isSelect) {
                isSelect = true
                doSelect(holder.layoutPosition)
            }

        }
        // Each full bind restores the neutral background, the grey and black text and the hidden
        // icon, so a recycled holder shows no trace of an earlier result.
        holder.view.background =
            AppCompatResources.getDrawable(
                holder.itemView.context,
                R.drawable.beici_question_view_item
            )

        holder.view.option.setTextColor(
            holder.itemView.context.getColor(
                R.color.text_gray
            )
        )

        holder.view.question.setTextColor(
            holder.itemView.context.getColor(
                R.color.text_black
            )
        )


    }

    /**
     * On a wrong answer, every correct item and the tapped one get payload 1, and audio plays the
     * tapped word first, then each correct word, with saveRecord getting "-1". On a right answer,
     * only the tapped item gets payload 0 and saveRecord gets "1". Example: with four options
     * where index 2 is correct, tapping 0 redraws items 2 and 0 with payload 1 and queues [("1",
     * audio of 0), ("next", audio of 2)].
     */
    private fun doSelect(position: Int) {
        val item = list[position]
        if (!item.isTrue) {
            val songInfoList = mutableListOf<SongInfo>()
            songInfoList.add(SongInfo("1",item.usAudio))
            list.forEachIndexed { index, beiCiBean ->
                if (beiCiBean.isTrue) {
                    notifyItemChanged(index, 1)
                    songInfoList.add(SongInfo("next",beiCiBean.usAudio))
                }
            }
            notifyItemChanged(position, 1)
            viewModel.playVoice(songInfoList)
            viewModel.saveRecord("-1")
        } else {
            notifyItemChanged(position, 0)
            viewModel.saveRecord("1")
        }

    }

    /**
     * With no payload this falls through to super, which runs the full two-argument bind.
     * Otherwise each payload is cast to Int and applied in order, and values other than 0 and 1
     * change nothing.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it as Int) {
                    // 0 marks the tapped correct answer: white text on green with the correct
                    // icon, and the text itself is left unchanged.
                    0 -> {
                        holder.view.option.setTextColor(
                            holder.itemView.context.getColor(
                                R.color.white
                            )
                        )
                        holder.view.question.setTextColor(
                            holder.itemView.context.getColor(
                                R.color.white
                            )
                        )
                        holder.view.background =
                            AppCompatResources.getDrawable(
                                holder.itemView.context,
                                R.drawable.beici_question_view_item_green
                            )
                        holder.view.img.visibility = View.VISIBLE
                        holder.view.img.setImageResource(R.mipmap.icon_beici_correct)
                    }
                    // 1 reveals an item after a wrong answer: the word head replaces the part of
                    // speech and the meaning becomes "pos. tranCn". The item turns green with the
                    // correct icon if isTrue, or red with the error icon otherwise.
                    1 -> {
                        holder.view.option.setTextColor(
                            holder.itemView.context.getColor(
                                R.color.white
                            )
                        )
                        holder.view.question.setTextColor(
                            holder.itemView.context.getColor(
                                R.color.white
                            )
                        )
                        val data = list[holder.layoutPosition]
                        holder.view.option.text = data.wordHead
                        holder.view.question.text = "${data.pos}. ${data.tranCn}"
                        if (list[position].isTrue) {
                            holder.view.background =
                                AppCompatResources.getDrawable(
                                    holder.itemView.context,
                                    R.drawable.beici_question_view_item_green
                                )
                            holder.view.img.visibility = View.VISIBLE
                            holder.view.img.setImageResource(R.mipmap.icon_beici_correct)
                        } else {
                            holder.view.background =
                                AppCompatResources.getDrawable(
                                    holder.itemView.context,
                                    R.drawable.beici_question_view_item_red
                                )
                            holder.view.img.visibility = View.VISIBLE
                            holder.view.img.setImageResource(R.mipmap.icon_beici_error)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the given list into the backing list and redraws every item.
     */
    fun setData(list: List<TwordOption>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun setViewModel(wordsViewModel: WordsViewModel) {
        this.viewModel = wordsViewModel
    }
}
