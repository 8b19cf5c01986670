package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ReprtReq
import com.alvenia.toefl.databinding.ActivityErrorCorrectionBinding
import com.alvenia.toefl.ui.viewmodel.ReportingTypeViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.text_

/**
 * Reports an error in a word (extras wName, bookId, wId): one of the first four report types and
 * a description, sent as a report on the word's id.
 */
class ErrorCorrectionActivity : BaseVmActivity<ReportingTypeViewModel>() {
    private val viewBinding by lazy { ActivityErrorCorrectionBinding.inflate(layoutInflater) }
    private val tags by lazy { listOf(viewBinding.tvA, viewBinding.tvB, viewBinding.tvC, viewBinding.tvD) }
    private var selected: TextView? = null

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.helpToolbar.toolbar.initCustomBar { onBackPressed() }.initCenterTitle("纠错")
        viewBinding.tvTagName.text = intent.getStringExtra("wName")
    }

    override fun initData() {
        mViewModel.getReportypeList()
    }

    override fun initLister() {
        mViewModel.mReportingTypeBeans.observe(this) { types ->
            tags.forEachIndexed { i, tag ->
                val type = types.getOrNull(i)
                tag.visibility = if (type == null) View.GONE else View.VISIBLE
                tag.text = type?.name
                tag.tag = type?.id
                tag.setOnClickListener {
                    selected?.setBackgroundResource(0)
                    selected = tag
                    tag.setBackgroundResource(R.drawable.bg_error_correction)
                }
            }
        }
        mViewModel.mReportSave.observe(this) {
            showToast(getString(R.string.reportOk))
            finish()
        }
        viewBinding.btok.setOnClickListener {
            val type = selected?.tag ?: return@setOnClickListener showToast("请选择纠错类型")
            mViewModel.reportSave(ReprtReq().apply {
                describe = viewBinding.edRepcontent.text_()
                numbering = intent.getStringExtra("wId") ?: ""
                reportType = type.toString()
                this.type = intent.getStringExtra("bookId") ?: ""
            })
        }
    }
}
