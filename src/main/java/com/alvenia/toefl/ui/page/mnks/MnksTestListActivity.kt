/*
 * Shows the user's list of finished practice exam records and lets each record be opened or
 * shared. initView sets up the toolbar and the list with an empty placeholder. initData asks the
 * view model for the records, and initLister replaces the adapter's contents whenever exmTestData
 * emits. Each row opens MnksResultActivity with the record id, or opens a share sheet whose choice
 * becomes a share link built from the cached user id and that record id.
 */
package com.alvenia.toefl.ui.page.mnks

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
import com.alvenia.toefl.ui.dialog.ShareBottomDlg
import com.alvenia.toefl.ui.page.mnks.bean.ExmTestListBean
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class MnksTestListActivity : BaseVmActivity<MnksStartViewModel>() {

    private val wxUtil by lazy { WXUtil(mContext) }

    /**
     * Inflated without a parent, so the layout root's params are not applied; the adapter shows it
     * only while the list is empty.
     */
    private val emptyView: View by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null).apply {
            findViewById<TextView>(R.id.content).text = "暂无答题记录"
        }
    }
    private val mAdapter by lazy {
        object : BaseQuickAdapter<ExmTestListBean, BaseViewHolder>(R.layout.item_mnks_test_list) {
            /**
             * Listeners are set again on every bind, so a recycled row always acts on the item it
             * currently shows, not the one it held before.
             */
            override fun convert(holder: BaseViewHolder, item: ExmTestListBean) {
                with(holder) {
                    setText(R.id.tv_name, item.examName)
                    setText(R.id.tvtyping, item.totalScore)
                    setText(R.id.tvcreateTime, item.createTime)
                    getView<TextView>(R.id.tv_look).setOnClickListener {
                        Intent(this@MnksTestListActivity, MnksResultActivity::class.java).apply {
                            putExtra("id", item.id)
                        }.also {
                            startActivity(it)
                        }
                    }
                    getView<View>(R.id.ll_share).setOnClickListener {
                        showShareDlg(item.id)
                    }
                }
            }
        }
    }

    fun showShareDlg(id: Int) {
        val builder = XPopup
            .Builder(mContext)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })

        val shareDlg = ShareBottomDlg(mContext)
        shareDlg.mBottomItemClick = object : ShareBottomDlg.BottomItemClick {
            override fun onBottomItemClick(v: View, p: Int) {
                // Sheet position 0 maps to share flag 1 and position 1 to flag 2. Any other
                // position shares nothing, and the sheet is closed in every case.
                when (p) {
                    0 -> {
                        doShare(1, id)
                    }
                    1 -> {
                        doShare(2, id)
                    }
                }
                shareDlg.dismiss()
            }
        }
        builder.asCustom(shareDlg).show()
    }


    private val viewBinding by lazy { ActivityEvalTestListBinding.inflate(layoutInflater) }
    override fun layoutView(): View = viewBinding.root
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.evalTestToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("答题记录")

        viewBinding.rvEvalTest.apply {
            mAdapter.setEmptyView(emptyView)
            adapter = mAdapter
        }

    }

    override fun initData() {
        mViewModel.examRecordList()
    }

    override fun initLister() {

        // Each emission replaces the whole list through setNewInstance rather than appending, so a
        // repeated fetch does not duplicate rows.
        mViewModel.exmTestData.observe(this, { list ->
            mAdapter.setNewInstance(list)
        })

        viewBinding.tvCommit.setOnClickListener {
            wxUtil.jump2WX()
        }
    }


    /**
     * flag passes unchanged to shareH5toWx, and i becomes the settlementId query value next to the
     * cached user id, so the shared link carries both the user and the record.
     */
    private fun doShare(flag: Int, i: Int) {
        val userInfo = MyCacheUtil.getUserId()
        val shareUrl = "https://app.example/h5x/h5/answer.html?userId=$userInfo&settlementId=$i"
        wxUtil.shareH5toWx(shareUrl, flag)
    }

}
