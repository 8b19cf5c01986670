/*
 * Wraps the WeChat open SDK for one Context, so callers can share web pages, images and files to
 * WeChat, launch a mini program, open a customer-service chat or simply start the WeChat app.
 * Every share method follows the same path: check that WeChat is installed, build a WXMediaMessage
 * with a JPEG thumbnail, wrap it in a SendMessageToWX.Req, map the integer scene, and hand it to
 * the shared api. jump2WX first asks the backend on an IO coroutine whether the user is bound,
 * then, back on the main thread, either shows a bottom sheet or runs do2Wx. do2Wx fetches the
 * OAID, requests a scheme, fires one guarded activation call at a time through reqFlag, and acts
 * on the returned tag.
 */
package com.alvenia.toefl.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.network.req.ActivateReq
import com.alvenia.toefl.network.req.WXPathBody
import com.alvenia.toefl.network.resp.WeChatShareEntity
import com.alvenia.toefl.ui.dialog.ComposeBottomSheetDialog2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WXUtil(val context: Context) {
    /**
     * Nothing in this class cancels this scope, so launched network work keeps running after the
     * caller is gone.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Gate for appPayments: it is read and cleared under the WXUtil lock before launching and set
     * back to true in finally, so at most one activation call per instance is in flight.
     */
    var reqFlag = true
    /**
     * Built once per instance from the companion appId and used by every method except
     * jumpToWeChatService, which builds its own.
     */
    val api = WXAPIFactory.createWXAPI(context, appId)
    /**
     * Reused by every jumpToWx call on this instance; because a null path does not overwrite it,
     * the previous call's path is sent again.
     */
    val req = WXLaunchMiniProgram.Req()
    val mService: ApiService by lazy { RetrofitManager.getInstance().create() }
    /**
     * Shares the fixed share2Friend link with fixed texts and sets no scene, so the request keeps
     * its default scene.
     */
    fun shareH5toWx() {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        val webPage = WXWebpageObject().apply {
            webpageUrl = share2Friend
        }
        val msg = WXMediaMessage(webPage).apply {
            title = "哇，学设计这一款APP必不能错过！"
            description = "全能设计小工具，行业设计er聚集地，设计大拿在线分享技巧"
            val bmp =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            val thumbBmp = bmp
            val baos = ByteArrayOutputStream()
            // The launcher icon is compressed unscaled at JPEG quality 100 to form the thumbnail
            // bytes.
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            thumbData = baos.toByteArray()
        }
        val req = SendMessageToWX.Req().apply {
            message = msg
        }
        api.sendReq(req)
    }

    fun shareImage2Wx(bmp: Bitmap) {
        // Scene 1 maps to a chat session below.
        shareImage2Wx(bmp, 1)
    }

    fun shareImage2Wx(bmp: Bitmap, scene: Int) {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        val wxIMgeObj = WXImageObject(bmp)
        val wxMediaMessage = WXMediaMessage().apply {
            mediaObject = wxIMgeObj
            // The thumbnail is forced to 108 by 226 pixels whatever the source aspect ratio, e.g.
            // a square image is stretched vertically.
            val thumbBMP = Bitmap.createScaledBitmap(bmp, 108, 226, true)
            val bmpMsg = ByteArrayOutputStream()
            thumbBMP.compress(Bitmap.CompressFormat.JPEG, 100, bmpMsg)
            thumbData = bmpMsg.toByteArray()
            bmp.recycle()
        }
        val req = SendMessageToWX.Req().apply {
            message = wxMediaMessage
        }
        // 1 sends to a chat session, 2 to the timeline, and any other value leaves the request's
        // default scene.
        when (scene) {
            1 -> {
                req.scene = SendMessageToWX.Req.WXSceneSession
            }

            2 -> {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }

            else -> {

            }
        }
        api.sendReq(req)
    }

    fun jump2WX() {
        scope.launch {
            // A failed request or null data counts as not bound, so errors fall through to do2Wx
            // instead of the dialog.
            val isBind = runCatching { mService.isBindAddSales().data }.getOrNull() ?: false
            withContext(Dispatchers.Main) {
                if (isBind) {
                    (context as? FragmentActivity)?.takeIf {
                        !it.isFinishing
                    }?.let {
                        val bottom = ComposeBottomSheetDialog2()
                        bottom.show(it.supportFragmentManager, "dialog")
                    }
                } else {
                    do2Wx()
                }
            }
        }
    }

    private fun do2Wx() {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        val pathBody = WXPathBody()
        // Everything that follows runs inside the OAID callback; a null OAID is stored as an empty
        // string.
        UMConfigure.getOaid(App.instance) { s ->
            pathBody.equipmentNo = if (s == null) "" else s
            // The double-bang throws if the CHANNEL meta-data entry is absent.
            pathBody.source = MetaDataUtils.getMetaDataInApp("CHANNEL")!!
            scope.launch {
                val bean: WeChatShareEntity =
                    runCatching { mService.getScheme(pathBody) }.getOrNull() ?: return@launch
                if (bean.code == 200) {
                    // The also block returns the old flag and clears it in one locked step, so if
                    // two calls race, only the one that saw true launches appPayments.
                    if (synchronized(this@WXUtil) { reqFlag.also { reqFlag = false } }) {
                        // A child coroutine, so handling the tag below does not wait for the
                        // activation call; its exceptions are swallowed.
                        launch {
                            try {
                                val req = ActivateReq()
                                req.oaid = s!!
                                mService.appPayments(req)
                            } catch (e: Exception) {
                            } finally {
                                synchronized(this@WXUtil) { reqFlag = true }
                            }
                        }
                    }
                    // Tag "1" opens bean.msg as a VIEW URI, "3" opens customer service with the
                    // QR-code URL, and every other tag does nothing.
                    val code = bean.data.businessCard.tag
                    when (code) {
                        "1" -> {
                            val intent =
                                Intent("android.intent.action.VIEW", Uri.parse(bean.msg))
                            context.startActivity(intent)
                        }

                        "2" -> {}

                        "3" -> {
                            jumpToWeChatService(bean.data.businessCard.wechatqrcode)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun shareH5toWx(url: String, scene: Int) {
        // Supplies the default description text.
        shareH5toWx(url, scene, "全套TPO真题、托福全真模拟考试、超齐全备考资料等你来拿")
    }

    fun shareH5toWx(url: String, scene: Int, content: String) {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        val webPage = WXWebpageObject().apply {
            webpageUrl = url
        }
        val msg = WXMediaMessage(webPage).apply {
            title = "托福提分慢？我推荐你用这款APP"
            description = content
            val bmp =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            val thumbBmp = bmp
            val baos = ByteArrayOutputStream()
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            thumbData = baos.toByteArray()
        }
        val req = SendMessageToWX.Req().apply {
            message = msg
        }
        when (scene) {
            1 -> {
                req.scene = SendMessageToWX.Req.WXSceneSession
            }

            2 -> {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }

            else -> {

            }
        }
        api.sendReq(req)
    }

    /**
     * Launches the release build of the mini program named by userName.
     */
    fun jumpToWx(path: String?) {
        path?.let {
            req.path = it
        }
        req.userName = userName
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }

    fun jumpToWeChatService(url: String) {
        // A fresh api instance, separate from the field, is created on every call.
        val api = WXAPIFactory.createWXAPI(context, appId)
        // The request is sent only when the supported API level is at least this value; otherwise
        // the call silently does nothing.
        if (api.getWXAppSupportAPI() >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = weChatId
            req.url = url
            api.sendReq(req)
        }
    }

    private fun getChannel(context: Context): String? {
        return try {
            val applicationInfo: ApplicationInfo =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing package yields an empty string rather than null.
            applicationInfo.metaData.getString("CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun openWx() {
        // Targets WeChat's launcher activity explicitly; NEW_TASK is required when context is not
        // an Activity.
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        val intent = Intent().apply {
            component = cmp
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun sharePdf2Wx(content: Context, file: File, title: String, description: String, scene: Int) {

        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }

        val msg = WXMediaMessage().apply {
            this.title = title
            this.description = description
        }

        // The file is attached both by path and as its full contents loaded into memory.
        val pdfObj = WXFileObject(file.absolutePath).apply {
            fileData = readFileToByteArray(file.absolutePath)
        }

        // 设置分享类型
        msg.mediaObject = pdfObj

        val req = SendMessageToWX.Req().apply {
            message = msg
        }
        when (scene) {
            1 -> {
                req.scene = SendMessageToWX.Req.WXSceneSession
            }

            2 -> {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }

            else -> {

            }
        }

        api.sendReq(req)
    }

    /**
     * Reads in 1024-byte chunks until read returns -1; on IOException it prints the trace and
     * returns whatever was read so far, possibly an empty array.
     */
    fun readFileToByteArray(filePath: String): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            FileInputStream(filePath).use { fileInputStream ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return byteArrayOutputStream.toByteArray()
    }

    companion object {
        private const val appId = "YOUR_WX_APP_ID"
        private const val share2Friend =
            "https://share.app.example/design/guide.html"
        private const val userName = ""
        private const val weChatId = "YOUR_WECOM_CORP_ID"
    }
}
