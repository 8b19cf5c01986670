/*
 * Downloads one topic's audio as audio.mp3 into the clicked item's save folder through the shared
 * download utility. On success it writes the serialized topic data as resp.json into the same
 * folder, then tells the activity to refresh that item's download status. On failure it still
 * notifies the activity, so the status is refreshed after either outcome.
 */
package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.DownloadDTO
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.DownloadFileUtil
import com.alvenia.toefl.network.MyHttpManager
import com.alvenia.toefl.utils.Logger
import java.io.File

class TopicInfoActivityDownloadAudio(
    private val audioUrl: String, private val clickBean: ChildrenBean,
    private val pBean: OriginalInfoBean?, private val activity: TopicInfoActivity, private val index: Int
) : MyHttpManager {
    override suspend fun execute(service: ApiService) {
        // Paths are built by plain concatenation, so this folder must end with a separator for
        // resp.json to land inside it.
        val saveParentPath = clickBean.saveParentPath
        DownloadFileUtil.download(
            DownloadDTO(
                "audio.mp3",
                saveParentPath, service.downloadFile(audioUrl),
                object : DownloadDTO.DownloadCallback {
                    override fun onSuccess(file: File) {
                        // This callback writes resp.json only after the audio has arrived, so a
                        // failed download does not write it.
                        FileIOUtils.writeFileFromString(
                            "${saveParentPath}resp.json",
                            GsonUtils.toJson(pBean)
                        )
                        Logger.e("DownloadFileUtil:保存相应json")
                        Logger.e("DownloadFileUtil:${file.absolutePath}")
                        activity.notifyDowloadStatue(clickBean,index)
                    }

                    override fun onProgress(progress: Int) {
                        Logger.e("DownloadFileUtil:$progress")
                    }

                    override fun onFailure(e: Exception) {
                        e.printStackTrace()
                        activity.notifyDowloadStatue(clickBean,index)
                        Logger.e("DownloadFileUtil:$e")
                    }
                })
        )

    }
}
