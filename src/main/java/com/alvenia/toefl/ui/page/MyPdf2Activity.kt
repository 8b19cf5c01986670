/*
 * Shows a PDF whose URL, title and share flag arrive as intent extras. initView applies the extras
 * to the toolbar, logo and share icon, and initData starts the download unless the URL is empty.
 * The download runs through HttpRequest and DownloadFileUtil into the app cache. On success it
 * stores the file in shareFile and hands it to the PDF view, with this activity registered as the
 * page-change, load and error listener. The share button works only after that callback has set
 * shareFile; before then it shows a still-loading toast.
 */
package com.alvenia.toefl.ui.page

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.DownloadDTO
import com.alvenia.toefl.databinding.ActivityMyPdf2Binding
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.DownloadFileUtil
import com.alvenia.toefl.network.HttpRequest
import com.alvenia.toefl.network.MyHttpManager
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCenterTitleColor
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL

class MyPdf2Activity : BaseActivity(),
    OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {


    internal val viewBinding: ActivityMyPdf2Binding by lazy {
        ActivityMyPdf2Binding.inflate(
            layoutInflater
        )
    }

    /**
     * When this is null or empty, initData shows an error toast and no download starts.
     */
    var pdfUrl: String? = null
    var mpageCount: Int = 0

    /**
     * This stays null until the download succeeds, and the share click checks it before sharing.
     */
    var shareFile: File? = null

    var titleStr = ""

    /**
     * The default is -1 when the extra is absent. Any value of 0 or more shows the share icon and
     * logo and hides the right toolbar item.
     */
    var showShare = -1 //有显示  不显示传参   是否显示分享功能

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        pdfUrl = intent.getStringExtra("pdfUrl")
        showShare = intent.getIntExtra("showShare", -1)
        // Callers must supply titleStr; the !! throws NullPointerException when the extra is
        // missing.
        titleStr = intent.getStringExtra("titleStr")!!

        if (showShare > -1) {
            viewBinding.pdfBar.toolbarRight.visibility = View.GONE
            viewBinding.lxlogo.visibility = View.VISIBLE
            viewBinding.pdfBar.ivShare.visibility = View.VISIBLE
        } else {
            viewBinding.lxlogo.visibility = View.GONE
            viewBinding.pdfBar.toolbarRight.visibility = View.VISIBLE
            viewBinding.pdfBar.ivShare.visibility = View.GONE
        }

        viewBinding.pdfBar.toolbar.initCustomBar {
            onBackPressed()
        }.initCenterTitle(titleStr).initCenterTitleColor(R.color.black).initRightTitle("")
    }

    /**
     * 微信分享相关
     */
    val wxUtil by lazy { WXUtil(mContext) }

    override fun initData() {
        if (TextUtils.isEmpty(pdfUrl)) {
            showToast("加载出错")
        } else {
            getPdf(pdfUrl!!)
        }
    }

    override fun initLister() {
        viewBinding.pdfBar.ivShare.setOnClickListener {
            if (shareFile == null) {
                showToast("文件还在加载中!")
            } else {
                // This branch is reached only after the download callback has assigned shareFile.
                wxUtil.sharePdf2Wx(mContext, shareFile!!, titleStr, "pdf", 1)
            }
        }
    }

    private fun getPdf(url: String) {
        HttpRequest.executeAsync(object : MyHttpManager {

            override suspend fun execute(service: ApiService) {
                // The name comes from the current time in milliseconds, so each opening downloads
                // into a new file in the cache directory rather than reusing an earlier one.
                val fileName = "${System.currentTimeMillis()}.pdf"
                val savePath = App.getInstance().cacheDirPath
                val call = service.downloadFile(url)

                val downloadCallback = object : DownloadDTO.DownloadCallback {
                    override fun onSuccess(file: File) {
                        // doInBackground does nothing. The task is used so that onPostExecute,
                        // which runs on the main thread, can touch shareFile and the view.
                        object : AsyncTask<Void, Void, Void>() {
                            var `is`: InputStream? = null
                            override fun doInBackground(vararg params: Void?): Void? {
                                return null
                            }

                            override fun onPostExecute(aVoid: Void?) {
                                super.onPostExecute(aVoid)
                                shareFile = file
                                // Registering this activity as listener routes load completion,
                                // page changes and page errors to the overrides below.
                                viewBinding.pdfview.fromFile(file)
                                    .onPageChange(this@MyPdf2Activity)
                                    .enableAnnotationRendering(true)
                                    .onLoad(this@MyPdf2Activity)
                                    .onPageError(this@MyPdf2Activity).load()
                            }

                        }.execute()


                    }

                    override fun onProgress(progress: Int) {
                        Logger.e("onProgress-》$progress")
                    }

                    // Failures are only logged: the progress bar stays visible and shareFile stays
                    // null, so sharing keeps reporting that the file is loading.
                    override fun onFailure(e: Exception) {
                        e.printStackTrace()
                        Logger.e("notifyDowloadStatue:onFailure" + e.printStackTrace())
                    }
                }
                val downloadDTO = DownloadDTO(fileName, savePath, call, downloadCallback)
                DownloadFileUtil.download(downloadDTO)
            }
        })

    }

    override fun loadComplete(nbPages: Int) {
        // The progress bar is hidden only here, once the PDF view reports the document loaded.
        viewBinding.pb.visibility = View.GONE
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
    }

    /**
     * Page render errors are received but ignored, so a failing page produces no message.
     */
    override fun onPageError(page: Int, t: Throwable?) {
    }

}
