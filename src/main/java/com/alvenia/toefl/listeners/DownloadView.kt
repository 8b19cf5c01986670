package com.alvenia.toefl.listeners

import com.alvenia.toefl.bean.OriginalInfoBean

/**
 * Hears how fetching a task's material info ends: the info with the row index it belongs to, or
 * the failure message.
 */
interface DownloadView {
    fun onSuccess(bean: OriginalInfoBean, index: Int, msg: String?)
    fun onFail(msg: String?)
}
