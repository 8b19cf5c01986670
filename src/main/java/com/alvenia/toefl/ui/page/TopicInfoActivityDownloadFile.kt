/*
 * Downloads one file of a multi-file topic batch, with one instance per file. All instances of a
 * batch share a counter that each success advances. The success that brings the counter to the
 * batch size writes the topic data as resp.json, unless that file already exists, and then
 * notifies the activity. A failure notifies the activity at once without advancing the counter.
 */
package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.DownloadDTO
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.DownloadFileUtil
import com.alvenia.toefl.network.MyHttpManager
import com.alvenia.toefl.utils.Logger
import com.othershe.dutil.data.DownloadData
import java.io.File
import kotlin.jvm.internal.Ref

class TopicInfoActivityDownloadFile(
    private val df: DownloadData, private val dowloadIndex: Ref.IntRef,
    private val hashUrlFiles: List<DownloadData>, private val savePath: String,
    private val pBean: OriginalInfoBean?, private val activity: TopicInfoActivity,
    private val clickBean: ChildrenBean?, private val index: Int
) : MyHttpManager {
    override suspend fun execute(service: ApiService) {
        DownloadFileUtil.download(
            DownloadDTO(
                df.name, df.path, service.downloadFile(df.url),
                object : DownloadDTO.DownloadCallback {
                    override fun onSuccess(file: File) {
                        // The counter must start at 0 and be the same IntRef for every file in
                        // hashUrlFiles. With three files it goes 1, 2, 3, and only the third
                        // success passes the check below.
                        dowloadIndex.element += 1
                        // resp.json is written only once every file of the batch has arrived
                        if (dowloadIndex.element == hashUrlFiles.size) {
                            val respPath = "${savePath}resp.json"
                            // An existing resp.json is left in place and is not overwritten with
                            // the current topic data.
                            if (!FileUtils.isFileExists(respPath)) {
                                FileIOUtils.writeFileFromString(respPath, GsonUtils.toJson(pBean))
                            }
                            activity.notifyDowloadStatue(clickBean!!, index)
                        }
                    }

                    override fun onProgress(progress: Int) {
                        Logger.e("DownloadFileUtil:$progress")
                    }

                    override fun onFailure(e: Exception) {
                        e.printStackTrace()
                        activity.notifyDowloadStatue(clickBean!!, index)
                        Logger.e("DownloadFileUtil:$e")
                    }
                })
        )
    }
}
