package com.galdalor.common.utils;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/** The temporary COS keys the school hands out for uploading a chat picture, valid from startTime to expiredTime. */
public class MySessionCredentialProvider implements QCloudCredentialProvider {
    private final String tmpSecretId;
    private final String tmpSecretKey;
    private final String sessionToken;
    private final long expiredTime;
    private final long startTime;

    public MySessionCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken,
                                       long expiredTime, long startTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.expiredTime = expiredTime;
        this.startTime = startTime;
    }

    @Override
    public QCloudCredentials getCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
    }

    @Override
    public void refresh() throws QCloudClientException {
        // The keys are handed in whole by the school; there is nothing to fetch here.
    }
}
