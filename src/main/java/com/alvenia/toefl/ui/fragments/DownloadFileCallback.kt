/*
 * Tracks one batch of file downloads for a clicked item through an IntRef that every callback in
 * the batch shares. When the count reaches the batch size, it saves the original response as JSON
 * and tells the fragment to refresh the item.
 */
package com.alvenia.toefl.ui.fragments

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.DownloadDTO
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.utils.Logger
import com.othershe.dutil.data.DownloadData

import java.io.File

import kotlin.jvm.internal.Ref

internal class DownloadFileCallback(
    private val downloadIndex: Ref.IntRef,
    private val hashUrlFiles: List<DownloadData>,
    private val savePath: String,
    private val pBean: OriginalInfoBean,
    private val fragment: OrderFragment,
    private val clickBean: ChildrenBean,
    private val index: Int
) : DownloadDTO.DownloadCallback {
    override fun onSuccess(file: File) {
        // Because the counter is shared, with three files only the third success makes it equal 3
        // and enters the block below.
        downloadIndex.element++
        if (downloadIndex.element == hashUrlFiles.size) {
            val s = savePath + "resp.json"
            // An existing resp.json is kept, so the JSON is written at most once per folder.
            if (!FileUtils.isFileExists(s)) {
                // 保存原始resp
                FileIOUtils.writeFileFromString(s, GsonUtils.toJson(pBean))
            }
            fragment.notifyDowloadStatue(clickBean, index)
        }
    }

    override fun onFailure(e: Exception) {
        e.printStackTrace()
        // Each failed file refreshes the item right away and leaves the shared counter unchanged.
        fragment.notifyDowloadStatue(clickBean, index)
        Logger.e("notifyDowloadStatue:onFailure$e")
    }

    override fun onProgress(progress: Int) {
    }
}
