/*
 * Reacts to the result of fetching one clicked child's original info: success starts the file
 * download and then refreshes its download status at the index the fetch reports.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

class TopicInfoDownloadNotifyCallback(
    private val activity:TopicInfoActivity,
    private val clickChildren: ChildrenBean,
    private val position: Int
): DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String) {
        activity.downloadFile(bean, clickChildren,position)

        activity.notifyDowloadStatue(clickChildren, index)
    }

    override fun onFail(msg: String) {
        // On failure no index arrives, so the position given to the constructor picks the item
        // whose status is put back.
        activity.notifyDowloadStatue(clickChildren, position)
        Logger.e("getOriginalInfo:${msg}")
    }
}
