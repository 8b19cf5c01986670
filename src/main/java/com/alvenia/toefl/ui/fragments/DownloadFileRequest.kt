/*
 * Handles one file of a batch. It downloads the body from the file's URL through ApiService, then
 * passes the file's name, path and body to DownloadFileUtil together with a DownloadFileCallback.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.DownloadDTO
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.DownloadFileUtil
import com.alvenia.toefl.network.MyHttpManager
import com.othershe.dutil.data.DownloadData

import kotlin.jvm.internal.Ref

internal class DownloadFileRequest(
    private val df: DownloadData,
    private val downloadIndex: Ref.IntRef,
    private val hashUrlFiles: List<DownloadData>,
    private val savePath: String,
    private val pBean: OriginalInfoBean,
    private val fragment: OrderFragment,
    private val clickBean: ChildrenBean,
    private val index: Int
) : MyHttpManager {
    override suspend fun execute(service: ApiService) {
        // Every request in a batch must get the same IntRef and file list, because the callback
        // compares that shared count against the list's size to detect completion.
        val body = service.downloadFile(df.url)
        DownloadFileUtil.download(
            DownloadDTO(
                df.name,
                df.path,
                body,
                DownloadFileCallback(
                    downloadIndex,
                    hashUrlFiles,
                    savePath,
                    pBean,
                    fragment,
                    clickBean,
                    index
                )
            )
        )
    }
}
