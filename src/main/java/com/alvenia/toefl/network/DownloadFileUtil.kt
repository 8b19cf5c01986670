/*
 * Copies dto.body into a file in 8 KB chunks and reports progress after each chunk. Both streams
 * are closed by use before onSuccess is called. Anything thrown inside the try goes to onFailure,
 * even when the callback itself throws.
 */
package com.alvenia.toefl.network

import com.alvenia.toefl.bean.DownloadDTO
import java.io.File

/**
 * Writes a downloaded body to filepath/filename, telling the callback the progress in percent,
 * then the file or the failure.
 */
object DownloadFileUtil {
    fun download(dto: DownloadDTO) {
        try {
            val dir = File(dto.filepath)
            dir.mkdirs()
            val file = File(dir, dto.filename)
            val total = dto.body.contentLength()
            dto.body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        done += read
                        // done * 100 is Long arithmetic, so large files do not overflow; for
                        // example, 4096 of 8192 bytes reports 50. No progress is sent when total
                        // is not positive.
                        if (total > 0) dto.callback.onProgress((done * 100 / total).toInt())
                        read = input.read(buffer)
                    }
                }
            }
            dto.callback.onSuccess(file)
        } catch (e: Exception) {
            dto.callback.onFailure(e)
        }
    }
}
