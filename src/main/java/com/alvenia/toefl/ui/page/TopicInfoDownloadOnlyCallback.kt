/*
 * Fetch callback that, on success, only starts the file download for the clicked child and does
 * not refresh its status here; on failure it puts back the item's status at the stored position
 * and logs the message.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

class TopicInfoDownloadOnlyCallback(
    private val activity:TopicInfoActivity,
    private val clickChildren: ChildrenBean,
    private val position: Int
): DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String) {

        activity.downloadFile(bean, clickChildren,position)

    }

    override fun onFail(msg: String) {
        activity.notifyDowloadStatue(clickChildren, position) //将数据改回来
        Logger.e("getOriginalInfo:${msg}")
    }
}
