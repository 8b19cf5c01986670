package com.alvenia.toefl.listeners;

import com.alvenia.toefl.bean.OriginalInfoBean;

/**
 * Hears how fetching a task's material info ends: the info with the row index it belongs to, or
 * the failure message. (Java, so that implementers may take the message as String or String?.)
 */
public interface DownloadView {
    void onSuccess(OriginalInfoBean bean, int index, String msg);

    void onFail(String msg);
}
