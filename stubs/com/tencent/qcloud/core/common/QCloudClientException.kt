// Stand-in for the Tencent Cloud SDK's client-side error.
package com.tencent.qcloud.core.common

class QCloudClientException(message: String?) : Exception(message)
