// Stand-in for the Tencent COS SDK's transfer manager. The COS cloud can't be had here, so an
// upload goes as a COS form upload (POST Object: the key and the file) to the bucket's address,
// which Constant.host moves onto the server stand-in; the object's address it answers becomes the
// result's accessUrl. The task reports its state and result to its listeners on the main thread.
package com.tencent.cos.xml.transfer

import android.os.Handler
import android.os.Looper
import com.alvenia.toefl.common.Constant
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject

class TransferConfig private constructor() {
    class Builder {
        fun build() = TransferConfig()
    }
}

enum class TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}

interface TransferStateListener {
    fun onStateChanged(state: TransferState)
}

class TransferManager(private val service: CosXmlService, private val config: TransferConfig) {
    /**
     * The uploadId argument is ignored, so every call starts a new upload. The SDK uses a given id
     * to resume an earlier multipart upload.
     */
    fun upload(bucket: String?, cosPath: String?, srcPath: String?, uploadId: String?): COSXMLUploadTask {
        val task = COSXMLUploadTask(CosXmlRequest(bucket, cosPath))
        val file = File(srcPath.orEmpty())
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", cosPath.orEmpty())
            .addFormDataPart("file", file.name, file.asRequestBody()).build()
        val url = Constant.host("https://$bucket.cos.${service.config.region}.myqcloud.com/")
        task.state(TransferState.IN_PROGRESS)
        http.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = task.fail(CosXmlClientException(-1, e.toString()), null)

            override fun onResponse(call: Call, response: Response) {
                val reply = response.use { it.body!!.string() }
                val address = runCatching { JSONObject(reply).getJSONObject("data").getString("url") }.getOrNull()
                if (response.isSuccessful && address != null) task.succeed(file.length(), address)
                else task.fail(null, CosXmlServiceException("HTTP ${response.code}: $reply"))
            }
        })
        return task
    }

    private companion object {
        val http = OkHttpClient()
    }
}

class COSXMLUploadTask internal constructor(private val request: CosXmlRequest) {
    private val main = Handler(Looper.getMainLooper())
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

    internal fun state(state: TransferState) {
        main.post { stateListener?.onStateChanged(state) }
    }

    internal fun succeed(size: Long, address: String) {
        main.post {
            // Progress arrives only once, after the upload has finished, with the file's full
            // length as both values. The SDK reports progress repeatedly while the bytes are being
            // sent.
            progressListener?.onProgress(size, size)
            stateListener?.onStateChanged(TransferState.COMPLETED)
            resultListener?.onSuccess(request, COSXMLUploadTaskResult().apply { accessUrl = address })
        }
    }

    internal fun fail(client: CosXmlClientException?, service: CosXmlServiceException?) {
        main.post {
            stateListener?.onStateChanged(TransferState.FAILED)
            resultListener?.onFail(request, client, service)
        }
    }
}
