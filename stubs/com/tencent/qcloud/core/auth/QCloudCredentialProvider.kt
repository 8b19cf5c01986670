// Stand-in for the Tencent Cloud SDK's credential types, which the app's temporary-key provider
// implements and builds; the COS stand-in never asks it for keys.
package com.tencent.qcloud.core.auth

import com.tencent.qcloud.core.common.QCloudClientException

interface QCloudCredentialProvider {
    @Throws(QCloudClientException::class)
    fun getCredentials(): QCloudCredentials

    @Throws(QCloudClientException::class)
    fun refresh()
}

interface QCloudCredentials

class SessionQCloudCredentials(
    val secretId: String?, val secretKey: String?, val token: String?, val startTime: Long, val expiredTime: Long
) : QCloudCredentials
