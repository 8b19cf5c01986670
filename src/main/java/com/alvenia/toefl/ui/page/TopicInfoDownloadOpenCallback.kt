/*
 * Fetch callback for one clicked child: success starts the file download and then refreshes the
 * download status at the index the fetch reports, while failure reverts the status at the position
 * given when the callback was built.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

class TopicInfoDownloadOpenCallback(
    private val activity:TopicInfoActivity,
    private val clickChildren: ChildrenBean,
    private val position: Int
): DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String) {

        activity.downloadFile(bean, clickChildren,position)

        Logger.e("DownloadFileUtil:保存相应json")

        activity.notifyDowloadStatue(clickChildren, index)
    }

    override fun onFail(msg: String) {
        activity.notifyDowloadStatue(clickChildren, position) //将数据改回来
        Logger.e("getOriginalInfo:${msg}")
    }
}
