// Stand-in for StarrySky's SoundPoolPlayback: prepareForHttp downloads the sounds with OkHttp,
// loads them into a platform SoundPool and then calls back on the main thread; playSound(i) plays
// the i-th of them (one that failed to download stays silent).
package com.lzx.starrysky.playback

import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

class SoundPoolPlayback internal constructor() {
    private val main = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    private var soundPool: SoundPool? = null
    private val soundIds = mutableListOf<Int>()
    private val files = mutableListOf<File>()

    fun prepareForHttp(urls: List<String>, completion: (SoundPoolPlayback) -> Unit) {
        val pool = SoundPool.Builder().setMaxStreams(urls.size.coerceAtLeast(1)).build()
        soundPool = pool
        thread {
            val downloaded = urls.map { download(it) }
            main.post {
                if (soundPool !== pool) {
                    downloaded.forEach { it?.delete() }
                    return@post
                }
                files.addAll(downloaded.filterNotNull())
                soundIds.clear()
                downloaded.forEach { soundIds.add(if (it == null) 0 else pool.load(it.path, 1)) }
                completion(this)
            }
        }
    }

    fun playSound(index: Int = 0) {
        val soundId = soundIds.getOrNull(index) ?: return
        if (soundId != 0) soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        files.forEach { it.delete() }
        files.clear()
    }

    private fun download(url: String): File? = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return null
            File.createTempFile("sound", null).also { file ->
                file.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
        }
    } catch (e: Exception) {
        null
    }
}
