// Stand-in for the Tencent COS SDK's transfer manager. The COS service can't be reached from
// here, so an upload fails as without a network: the task reports TransferState.FAILED and a
// CosXmlClientException to its listeners on the main thread, after they are set.
package com.tencent.cos.xml.transfer

import android.os.Handler
import android.os.Looper
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

class TransferConfig private constructor() {
    class Builder {
        fun build() = TransferConfig()
    }
}

enum class TransferState {
    FAILED
}

interface TransferStateListener {
    fun onStateChanged(state: TransferState)
}

class TransferManager(private val service: CosXmlService, private val config: TransferConfig) {
    fun upload(bucket: String?, cosPath: String?, srcPath: String?, uploadId: String?): COSXMLUploadTask {
        val task = COSXMLUploadTask(CosXmlRequest(bucket, cosPath))
        Handler(Looper.getMainLooper()).post { task.fail() }
        return task
    }
}

class COSXMLUploadTask internal constructor(private val request: CosXmlRequest) {
    private var progressListener: CosXmlProgressListener? = null
    private var resultListener: CosXmlResultListener? = null
    private var stateListener: TransferStateListener? = null

    class COSXMLUploadTaskResult : CosXmlResult()

    fun setCosXmlProgressListener(listener: CosXmlProgressListener?) {
        progressListener = listener
    }

    fun setCosXmlResultListener(listener: CosXmlResultListener?) {
        resultListener = listener
    }

    fun setTransferStateListener(listener: TransferStateListener?) {
        stateListener = listener
    }

    internal fun fail() {
        stateListener?.onStateChanged(TransferState.FAILED)
        resultListener?.onFail(request, CosXmlClientException(-1, "COS service unreachable"), null)
    }
}
