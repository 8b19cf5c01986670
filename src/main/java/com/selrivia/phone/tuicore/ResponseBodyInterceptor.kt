package com.selrivia.phone.tuicore

import com.jalvanor.phone.tuicore.util.ApiException

import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer
import okio.GzipSource

abstract class ResponseBodyInterceptor : Interceptor {
    @Throws(IOException::class, ApiException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val response = chain.proceed(request)
        val responseBody = response.body
        if (responseBody != null) {
            val contentLength = responseBody.contentLength()
            val source = responseBody.source()
            // Buffers the body, up to the size limit below, so it can be read here without
            // consuming it; a longer body passes on unread.
            if (contentLength >= 126870912L || source.request(126870912L)) return response
            // Read from a copy of the buffered body so the response stays readable downstream
            var buffer = source.buffer
            val contentEncoding = response.header("Content-Encoding")
            if ("gzip" == contentEncoding) {
                // Decompresses a clone, so the response still carries the original gzip bytes.
                val gzippedSource = GzipSource(buffer.clone())
                buffer = Buffer()
                buffer.writeAll(gzippedSource)
            }
            val contentType = responseBody.contentType()
            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            // An unknown length is reported as -1, which passes this check, so such bodies are
            // read too when the buffering above found them under the limit.
            if (charset != null && contentLength != 0L && contentLength < 126870912L) {
                try {
                    // Reads from a clone, so the body stays readable downstream.
                    return intercept(response, url, buffer.clone().readString(charset))
                } catch (e: ApiException) {
                    // The hook's declared API error reaches the caller as the call's failure.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any other failure in the subclass hook falls back to the unchanged response.
                    return response
                }
            }
        }
        return response
    }

    @Throws(IOException::class, ApiException::class)
    abstract fun intercept(response: Response, url: String?, body: String?): Response
}
