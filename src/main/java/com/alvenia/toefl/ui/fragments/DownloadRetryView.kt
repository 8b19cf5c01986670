/*
 * Retry listener that acts just like the first download attempt: on success it starts the file
 * downloads and refreshes at the returned index; on failure it refreshes at position and logs.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

class DownloadRetryView(
    private val fragment: OrderFragment,
    private val clickChildren: Any,
    private val position: Int
) : DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String?) {
        // 获取到了url就开始保存到本地
        fragment.downloadFile(bean, clickChildren as ChildrenBean, position)
        fragment.notifyDowloadStatue(clickChildren, index)
    }

    override fun onFail(msg: String?) {
        // The cast needs clickChildren to be a ChildrenBean, or it throws ClassCastException.
        fragment.notifyDowloadStatue(clickChildren as ChildrenBean, position)
        Logger.e("getOriginalInfo:" + msg)
    }
}
