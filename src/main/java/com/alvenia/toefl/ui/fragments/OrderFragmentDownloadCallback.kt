/*
 * Receives the result of fetching an item's original info: success passes the bean to
 * downloadFile, and failure calls notifyDowloadStatue for the same item and position and logs the
 * message.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

//拉取数据，下载文件
class OrderFragmentDownloadCallback(
    private val fragment: OrderFragment,
    private val clickChildren: Any,
    private val position: Int
) :
    DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String?) {
        // The cast holds because itemClick builds this callback only inside its ChildrenBean
        // check.
        fragment.downloadFile(bean, clickChildren as ChildrenBean, position)
    }

    override fun onFail(msg: String?) {
        fragment.notifyDowloadStatue(clickChildren as ChildrenBean, position)
        Logger.e("getOriginalInfo:$msg")
    }
}
