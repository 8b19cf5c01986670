// Stand-in for the Tencent COS SDK's service and its settings (the COS cloud is not reachable
// here); they only carry what the app configured to the transfer manager.
package com.tencent.cos.xml

import android.content.Context
import com.tencent.qcloud.core.auth.QCloudCredentialProvider

class CosXmlService(context: Context, val config: CosXmlServiceConfig, val credentialProvider: QCloudCredentialProvider?)

class CosXmlServiceConfig private constructor(val region: String?, val isHttps: Boolean) {
    class Builder {
        private var region: String? = null
        private var https = false

        fun setRegion(region: String?) = apply { this.region = region }

        fun isHttps(isHttps: Boolean) = apply { https = isHttps }

        fun builder() = CosXmlServiceConfig(region, https)
    }
}
