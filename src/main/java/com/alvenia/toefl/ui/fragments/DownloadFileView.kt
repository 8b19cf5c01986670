/*
 * Listener for fetching an item's original info: on success it starts the item's file downloads
 * and refreshes the row at the returned index; on failure it refreshes the row at position and
 * logs the message.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

internal class DownloadFileView(
    private val fragment: OrderFragment, private val clickChildren: Any, private val position: Int
) : DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String?) {
        // clickChildren must be a ChildrenBean, or this cast throws; the next call then uses it
        // through the smart cast.
        fragment.downloadFile(bean, clickChildren as ChildrenBean, position)
        fragment.notifyDowloadStatue(
            clickChildren, index
        )
    }

    override fun onFail(msg: String?) {
        fragment.notifyDowloadStatue(clickChildren as ChildrenBean, position)
        Logger.e("getOriginalInfo:" + msg)
    }
}
