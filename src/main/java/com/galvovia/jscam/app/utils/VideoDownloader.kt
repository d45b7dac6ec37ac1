/*
 * Downloads a URL to a file on the IO dispatcher using an OkHttp client with 20-second connect and
 * read timeouts and connection retry. The response body is copied in 8 KB chunks, and each new
 * whole-number percentage is reported. A finished file is added to the media store, and then its
 * absolute path is reported. Every outcome goes through DownloadCallback rather than a return
 * value or a thrown exception, and the callback runs on an IO thread, so a UI caller must switch
 * threads before touching views.
 */
package com.galvovia.jscam.app.utils

import android.content.Context
import com.galvovia.jscam.tuya.utils.StorageUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoDownloader(private val context: Context) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)         // 读取超时
        .retryOnConnectionFailure(true)
        .build()

    interface DownloadCallback {
        fun onProgress(progress: Int)
        fun onSuccess(filePath: String)
        fun onError(error: String)
    }

    /**
     * The function suspends until the copy ends, so onSuccess or onError has already been called
     * when it returns.
     */
    suspend fun downloadVideo(
        url: String,
        savePath: String,
        callback: DownloadCallback
    ) = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).build()
            val response = client.newCall(request).execute()

            if (!response.isSuccessful) {
                callback.onError("HTTP error: ${response.code}")
                response.close()
                return@withContext
            }
            val body = response.body
            if (body == null) {
                callback.onError("Empty response body")
                response.close()
                return@withContext
            }

            val totalBytes = body.contentLength()
            // Percentages need a known length, so a body without Content-Length, which reports -1,
            // fails here, as does an empty body.
            if (totalBytes <= 0) {
                callback.onError("Invalid file size")
                response.close()
                return@withContext
            }

            val file = File(savePath)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            val inputStream: InputStream = body.byteStream()
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024 * 8)
            var downloadedBytes = 0L
            // Starting at -1 makes the first chunk report its percentage even when that is 0.
            var lastProgress = -1

            try {
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    // The math is done in Long before toInt; for example, 250,000 of 1,000,000
                    // bytes gives 25, and the comparison below sends each percentage only once, so
                    // there are at most 101 progress calls.
                    val progress = (downloadedBytes * 100 / totalBytes).toInt()
                    if (progress != lastProgress) {
                        lastProgress = progress
                        callback.onProgress(progress)
                    }
                }
                outputStream.flush()
                // 插入媒体库
                StorageUtils.addFileToMediaStore(context,file,true)
                callback.onSuccess(file.absolutePath)
            } catch (e: Exception) {
                callback.onError("Download error: ${e.message}")
            } finally {
                // Both streams are closed on success and on a failed copy alike.
                inputStream.close()
                outputStream.close()
            }
        } catch (e: Exception) {
            callback.onError("Unexpected error: ${e.message}")
        }
    }

}
