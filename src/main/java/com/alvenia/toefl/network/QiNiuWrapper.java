package com.alvenia.toefl.network;

import com.alvenia.toefl.common.Constant;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * The app's one Qiniu upload client. Its upload addresses (a fixed region's, so no region query
 * goes to Qiniu's own server) go through Constant.host, so that with the toefl.server setting they
 * reach this machine.
 */
public final class QiNiuWrapper {
    private static QiNiuWrapper wrapper;
    private final UploadManager uploadManager;

    private QiNiuWrapper() {
        Configuration configuration = new Configuration.Builder()
                .zone(FixedZone.zone0)
                .urlConverter(Constant::host)
                .build();
        uploadManager = new UploadManager(configuration);
    }

    public static synchronized QiNiuWrapper sharedWrapper() {
        if (wrapper == null) wrapper = new QiNiuWrapper();
        return wrapper;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
