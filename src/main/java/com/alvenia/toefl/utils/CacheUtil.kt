package com.alvenia.toefl.utils

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import java.io.File

/** The app's cache (internal and external cache folders): its size, and clearing it. */
object CacheUtil {
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /** The size as text, such as "0B" or "1.5MB". */
    fun getCacheSize(context: Context): String = ConvertUtils.byte2FitMemorySize(dirs(context).sumOf { size(it) }, 1)

    fun clearCache(context: Context) = dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }

    private fun size(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0 else file.length()
}
