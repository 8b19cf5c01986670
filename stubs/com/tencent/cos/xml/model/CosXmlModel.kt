// Stand-in for the Tencent COS SDK's request and result: what was sent, and the uploaded
// object's URL.
package com.tencent.cos.xml.model

open class CosXmlRequest(val bucket: String?, val cosPath: String?)

open class CosXmlResult {
    @JvmField
    var accessUrl: String? = null
}
