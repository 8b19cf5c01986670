package com.galdalor.common.utils;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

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
}
