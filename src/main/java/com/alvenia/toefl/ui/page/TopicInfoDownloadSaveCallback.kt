/*
 * Fetch callback that stores the fetched original info as JSON beside the child's files and then
 * refreshes its download status; failure reverts the status at the stored position and logs.
 */
package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

class TopicInfoDownloadSaveCallback(
    private val clickChildren: ChildrenBean,
    private val activity:TopicInfoActivity,
    private val position: Int
): DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String) {

        // The path is plain concatenation, so a saveParentPath of "dir/" gives "dir/resp.json";
        // the parent path must therefore already end with a separator.
        FileIOUtils.writeFileFromString(
            clickChildren.saveParentPath + "resp.json",
            GsonUtils.toJson(bean)
        )
        Logger.e("DownloadFileUtil:保存相应json")

        activity.notifyDowloadStatue(clickChildren, index)
    }

    override fun onFail(msg: String) {
        activity.notifyDowloadStatue(clickChildren, position) //将数据改回来
        Logger.e("getOriginalInfo:${msg}")
    }
}
