/*
 * Loads a question's entries through FanDaViewModel and shows them in three lists: the entries at
 * the top, and two sentence lists fed from whichever entry is selected. Selecting an entry
 * rewrites every entry's selected flag, sets the header text and replaces both lower lists. The
 * first entry is selected each time new data arrives. The two translation switches each flip a
 * flag on their own adapter, so each list shows or hides its translations independently.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.CiHuiDuanYuBean
import com.alvenia.toefl.bean.DanCi
import com.alvenia.toefl.databinding.FragmentForeignDemonstrationBinding
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The native-speaker demonstration tab of an independent-speaking question: pick an entry at the
 * top, then read its sentences and phrases, each translation shown on demand.
 */
class ForeignDemonstrationFragment : BaseVmFragment<FanDaViewModel>() {

    companion object {
        /**
         * Stores type and qId, which initData reads back and passes to the ViewModel.
         */
        fun newInstance(type: String, id: Int) = ForeignDemonstrationFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putInt("qId", id)
            }
        }
    }

    private val viewBinding by lazy { FragmentForeignDemonstrationBinding.inflate(layoutInflater) }

    /**
     * An entry counts as selected only when its selected field is 1; any other value hides the
     * mark and uses the plain background.
     */
    private val topAdapter = object : BaseQuickAdapter<CiHuiDuanYuBean, BaseViewHolder>(R.layout.item_foreign_top) {
        override fun convert(holder: BaseViewHolder, item: CiHuiDuanYuBean) {
            // Rows are numbered from 1, so the third row shows 3.
            holder.setText(R.id.index, "${holder.layoutPosition + 1}.")
            holder.setText(R.id.tv_name, item.translate)
            holder.setGone(R.id.img, item.selected != 1)
            holder.getView<LinearLayout>(R.id.item_layout).setBackgroundResource(
                if (item.selected == 1) R.drawable.bg_foreign_demonstration else R.drawable.bg_foreign_demonstration_null
            )
        }
    }

    /**
     * Two instances of one class, so each list keeps its own showTranslate flag.
     */
    private val sentenceAdapter = SentenceAdapter()
    private val phraseAdapter = SentenceAdapter()

    /** Sentences with their translations, which show only while [showTranslate] is set. */
    class SentenceAdapter : BaseQuickAdapter<DanCi, BaseViewHolder>(R.layout.item_inner_idea) {
        var showTranslate = false
        override fun convert(holder: BaseViewHolder, item: DanCi) {
            holder.setText(R.id.tv_id, "${holder.layoutPosition + 1}")
            holder.setText(R.id.sentence, item.sentence)
            holder.setText(R.id.translate, item.translate)
            // The translation is set gone rather than invisible, so hiding it collapses its space.
            holder.setGone(R.id.translate, !showTranslate)
        }
    }

    override fun layoutId() = R.layout.fragment_foreign_demonstration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun initView(rootView: View) {
        viewBinding.rvTop.adapter = topAdapter
        viewBinding.rvAsList.adapter = sentenceAdapter
        viewBinding.rvSvList.adapter = phraseAdapter
        // Taps go through select, the same path that the first load uses.
        topAdapter.setOnItemClickListener { _, _, position -> select(topAdapter.data[position]) }
        toggle(viewBinding.llLookFy, viewBinding.tvOpiton, viewBinding.ivIcon, sentenceAdapter)
        toggle(viewBinding.llLookFy2, viewBinding.tvOpiton2, viewBinding.ivIcon2, phraseAdapter)
    }

    /**
     * Shared wiring for both switches. The label starts as "查看翻译" because showTranslate starts
     * false.
     */
    private fun toggle(button: LinearLayout, label: TextView, icon: ImageView, adapter: SentenceAdapter) {
        label.text = "查看翻译"
        button.setOnClickListener {
            adapter.showTranslate = !adapter.showTranslate
            label.text = if (adapter.showTranslate) "隐藏翻译" else "查看翻译"
            icon.setImageResource(if (adapter.showTranslate) R.mipmap.icon_yincang else R.mipmap.icon_fanyi)
            // A full refresh, because every bound row has to re-read the flag.
            adapter.notifyDataSetChanged()
        }
    }

    private fun select(bean: CiHuiDuanYuBean) {
        // Compares by identity, so only the tapped bean gets 1, even if another entry equals it.
        topAdapter.data.forEach { it.selected = if (it === bean) 1 else 0 }
        topAdapter.notifyDataSetChanged()
        viewBinding.labelList1.text = bean.sentence
        // A null list becomes empty, which clears that lower list.
        sentenceAdapter.setList(bean.list.orEmpty())
        phraseAdapter.setList(bean.phraseList.orEmpty())
    }

    override fun initLister() {
        mViewModel.mCiHuiDuanYuBeans.observe(this) {
            topAdapter.setNewInstance(it)
            // The top list shows only when there is more than one entry. With one entry it is
            // hidden but still selected. With none, the lower lists keep their old contents.
            viewBinding.llTopList.visibility = if (it.size > 1) View.VISIBLE else View.GONE
            it.firstOrNull()?.let { first -> select(first) }
        }
    }

    override fun initData() {
        // A missing type is passed as an empty string and a missing qId as -1.
        mViewModel.sentenceListById(requireArguments().getString("type") ?: "", requireArguments().getInt("qId", -1))
    }
}
