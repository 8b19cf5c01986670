/*
 * Shows the answer ideas for one question as a list of cards, each with its own nested list of
 * sentences. newInstance packs qId and type into the arguments, initView reads them back and
 * attaches the outer adapter, and initData asks FanDaViewModel for the sentences of that type and
 * id. The observer set up in initLister receives the result through mCiHuiDuanYuBeans, marks every
 * entry's translations as hidden, drops entries without inner sentences, and hands the rest to the
 * adapter. Each card's hidetranslate flag is the shared state between its toggle row and its inner
 * list, and a full rebind applies it.
 */
package com.alvenia.toefl.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.CiHuiDuanYuBean
import com.alvenia.toefl.bean.DanCi
import com.alvenia.toefl.databinding.FragmentAnsweringIdeasBinding
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.alvenia.toefl.widget.ScrollLinearLayoutManager
import com.qiniu.android.utils.LogUtil

class AnsweringIdeasFragment : BaseVmFragment<FanDaViewModel>() {

    companion object {

        fun newInstance(qId: Int, type: String): AnsweringIdeasFragment {
            return AnsweringIdeasFragment().apply {
                arguments = Bundle().apply {
                    putInt("qId", qId)
                    putString("type", type)
                }
            }
        }
    }

    /**
     * Inflated from the fragment's own layoutInflater. onCreateView returns its root, so the
     * bindings are the views on screen.
     */
    private val viewBinding by lazy {
        FragmentAnsweringIdeasBinding.inflate(layoutInflater)
    }

    private val outAdapter by lazy {
        object : BaseQuickAdapter<CiHuiDuanYuBean, BaseViewHolder>(R.layout.item_answering_ideas) {
            override fun convert(holder: BaseViewHolder, item: CiHuiDuanYuBean) {
                // Titles number cards from 1 by position: position 0 gets the first title style
                // and the green text color, and every later card gets the second style and the red
                // color.
                val layoutPosition = holder.layoutPosition
                holder.setText(R.id.title, "答题思路" + (layoutPosition + 1))
                if (layoutPosition == 0) {
                    holder.setBackgroundResource(R.id.title, R.drawable.moth_new1)
                    holder.setTextColor(R.id.title, Color.parseColor("#ff10cb7d"))
                } else {
                    holder.setBackgroundResource(R.id.title, R.drawable.moth_new2)
                    holder.setTextColor(R.id.title, Color.parseColor("#FFFF717B"))
                }
                // The card's own translation is always shown; only the inner rows follow
                // hidetranslate.
                holder.setText(R.id.ideas, item.sentence)
                holder.setText(R.id.translate, item.translate)
                val llLookFy = holder.getView<LinearLayout>(R.id.ll_look_fy)
                val rvInner = holder.getView<RecyclerView>(R.id.rv_inner)
                val tvOpiton = holder.getView<TextView>(R.id.tv_opiton)
                val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
                // A new inner adapter is built on every bind from item.list, so each rebind
                // redraws the inner rows with the current hidetranslate value.
                rvInner.adapter = object : BaseQuickAdapter<DanCi, BaseViewHolder>(R.layout.item_inner_idea, item.list) {
                    override fun convert(holderInner: BaseViewHolder, itemInner: DanCi) {
                        holderInner.setText(R.id.tv_id, "${holderInner.layoutPosition + 1}")
                        holderInner.setText(R.id.sentence, itemInner.sentence)
                        holderInner.setText(R.id.translate, itemInner.translate)
                        // setGone hides the translation while hidetranslate is true.
                        holderInner.setGone(R.id.translate, item.hidetranslate)
                    }
                }
                // A tap flips hidetranslate and swaps the label and icon. It then rebinds the
                // whole outer adapter, because only a rebind creates the inner adapter that
                // applies the new flag.
                llLookFy.setOnClickListener {
                    if (item.hidetranslate) {
                        tvOpiton.text = "隐藏翻译"
                        ivIcon.setImageResource(R.mipmap.icon_yincang)
                        item.hidetranslate = false
                    } else {
                        tvOpiton.text = "查看翻译"
                        ivIcon.setImageResource(R.mipmap.icon_fanyi)
                        item.hidetranslate = true
                    }
                    this.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Stays -1 until initView reads the arguments; newInstance is the expected way to set it.
     */
    var qId = -1

    var modelStr = ""

    override fun layoutId(): Int {
        return R.layout.fragment_answering_ideas
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // The double-bang throws if the fragment has no arguments, so it must be created through
        // newInstance.
        qId = arguments?.getInt("qId", -1)!!
        modelStr = arguments?.getString("type", "")!!
        viewBinding.rvIdeas.layoutManager = ScrollLinearLayoutManager(activity)
        viewBinding.rvIdeas.adapter = outAdapter
    }

    override fun initData() {
        mViewModel.sentenceListById(modelStr, qId)
    }

    override fun initLister() {
        // The observer is bound to the fragment's lifecycle, so updates are delivered only while
        // the fragment is active.
        mViewModel.mCiHuiDuanYuBeans.observe(this) {
            LogUtil.v("mIdeasResp:", it.toString())
            // Every emission starts with all translations hidden, which matches the "查看翻译" label
            // state of the toggle.
            it.forEach {
                it.hidetranslate = true
            }
            if (it.isEmpty()) {
                outAdapter.setEmptyView(R.layout.no_data_layout)
            } else {
                // Keeps only entries whose inner list is non-null and non-empty. For example, with
                // three entries where the second has an empty list, two cards are shown, numbered
                // 1 and 2.
                val newList = it.filter {
                    it.list?.isNotEmpty() == true
                }
                // Replaces the adapter's data with the filtered list. If every entry was dropped,
                // this branch still runs and passes an empty list.
                outAdapter.setNewInstance(newList as ArrayList<CiHuiDuanYuBean>)
            }
        }
    }
}
