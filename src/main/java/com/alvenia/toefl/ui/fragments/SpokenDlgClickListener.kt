/*
 * Handles a range choice in the spoken drawer dialog: with refresh set, it clears the fragment's
 * sections, turns off load-more, writes the chosen start and end into the request and reloads; in
 * every case it then dismisses the dialog.
 */
package com.alvenia.toefl.ui.fragments

import android.view.View
import com.alvenia.toefl.bean.SpokenDlgItemBean
import com.alvenia.toefl.ui.dialog.SpokenDrawerDlg

//弹窗选择刷题区间后 更新页面UI
internal class SpokenDlgClickListener(
    private val fragment: OrderFragment,
    private val dlg: SpokenDrawerDlg
) : SpokenDrawerDlg.SpokenDlgItemClick {

    override fun onSpokenDlgItemClick(v: View, pageBean: SpokenDlgItemBean, refresh: Boolean) {
        if (refresh) {
            // 清空现有的原始部分数据
            fragment. mOriginalSectionData.clear()

            // 禁用加载更多功能
            fragment. mListAdapter.loadMoreModule.isEnableLoadMore = false

            // 更新请求参数
            fragment. req.pageNum = pageBean.startIndex
            // pageSize is given endIndex as it stands, so the request carries the dialog's chosen
            // bounds directly.
            fragment. req.pageSize = pageBean.endIndex

            // 执行数据加载操作
            fragment. doLoadData(true)
        }

        // 关闭对话框
        dlg.dismiss()
    }
}
