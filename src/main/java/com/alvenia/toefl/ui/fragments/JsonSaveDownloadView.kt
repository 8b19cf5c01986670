/*
 * Listener that only saves the fetched original info: it writes it with Gson to resp.json under
 * the clicked item's saveParentPath, replacing any earlier file, then refreshes the list.
 */
package com.alvenia.toefl.ui.fragments

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.listeners.DownloadView
import com.alvenia.toefl.utils.Logger

/**
 *  将resp json 保存到本地
 * */
class JsonSaveDownloadView(
    private val clickChildren: Any,
    private val fragment: OrderFragment,
    private val position: Int
) : DownloadView {
    override fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String?) {
        FileIOUtils.writeFileFromString(
            (clickChildren as ChildrenBean).saveParentPath + "resp.json",
            GsonUtils.toJson(bean)
        )
        Logger.e("DownloadFileUtil:保存相应json")
        fragment.notifyDowloadStatue(clickChildren, index)
    }

    override fun onFail(msg: String?) {
        fragment.notifyDowloadStatue(clickChildren as ChildrenBean, position)
        Logger.e("getOriginalInfo:" + msg)

    }

}
