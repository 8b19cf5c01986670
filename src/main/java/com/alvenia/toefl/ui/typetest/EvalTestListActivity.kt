/*
 * Shows a list of Eval32Resp records fetched through AssessmentAbilityViewModel, and each row has
 * a button that opens EvalResultActivity for that record. initData asks the view model for the
 * records. The observer registered in initLister pushes each emitted list into the adapter, which
 * shows emptyView when the list is empty. A separate button hands off to WXUtil.
 */
package com.alvenia.toefl.ui.typetest

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityEvalTestListBinding
import com.alvenia.toefl.network.resp.Eval32Resp
import com.alvenia.toefl.ui.viewmodel.AssessmentAbilityViewModel
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

class EvalTestListActivity : BaseVmActivity<AssessmentAbilityViewModel>() {

    private val wxUtil by lazy { WXUtil(mContext) }

    /**
     * Inflated without a parent; the adapter shows it in place of rows whenever its data is empty.
     */
    private val emptyView: View by lazy {
        val v = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null)
        v.findViewById<TextView>(R.id.content).text = "暂无答题记录"
        v
    }

    private val mAdapter by lazy {
        object : BaseQuickAdapter<Eval32Resp, BaseViewHolder>(R.layout.item_eval_test_list) {
            override fun convert(holder: BaseViewHolder, item: Eval32Resp) {
                holder.setText(R.id.tvtyping, item.classification)
                holder.setText(R.id.tvcreateTime, item.createTime)//答题时间

                holder.getView<TextView>(R.id.tv_look).setOnClickListener {
                    val intent = Intent(this@EvalTestListActivity, EvalResultActivity::class.java)
                    // The whole record travels as an extra, so Eval32Resp must be Serializable or
                    // Parcelable for this putExtra overload to accept it.
                    intent.putExtra("mEval32Resp", item)
                    this@EvalTestListActivity.startActivity(intent)
                }
            }
        }
    }

    private val viewBinding by lazy {
        ActivityEvalTestListBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.evalTestToolbar.toolbar.initCustomBar { onBackPressed() }.initRightTitle("").initCenterTitle("答题记录")

        viewBinding.rvEvalTest.adapter = mAdapter.also { it.setEmptyView(emptyView) }
    }

    override fun initData() {
        mViewModel.recordEvalList()
    }

    override fun initLister() {
        mViewModel.evalua32Data.observe(this) {
            // Each emission replaces the adapter's whole data list rather than appending to it.
            mAdapter.setNewInstance(it)
        }
        viewBinding.tvCommit.setOnClickListener {
            wxUtil.jump2WX()
        }
    }


}
