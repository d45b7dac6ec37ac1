/*
 * Downloads a URL to a file on an OkHttp background thread, optionally decrypting it with AES-CBC,
 * and reports progress, success or failure to a listener on the main thread. download enqueues the
 * call and returns it. onResponse checks the status and may swap the body for decryptStream's
 * decrypting stream. It then copies the data in 2048-byte chunks to saveDir/saveName, replacing
 * any existing file.
 */
package com.calverex.smart.ipc.camera.cloudtool.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object DownloadManager {
    /**
     * Every listener callback is posted through this main-looper handler, so listeners run on the
     * UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    const val TAG = "[ThingCloudTools]"
    // 下载进度监听接口
    interface OnDownloadListener {
        fun onDownloading(progress: Int)
        fun onDownloadSuccess(filePath: String)
        fun onDownloadFailed(message: String?)
    }

    // 下载文件
    fun download(url: String, saveDir:String, saveName: String, key: ByteArray?, listener: OnDownloadListener) : Call{
        val request = Request.Builder().url(url).addHeader("Connection", "close").build()
        // A new client is built for each download, so no connection pool or settings are shared
        // between calls.
        val client = OkHttpClient.Builder().build()
        val call = client.newCall(request)
        // 异步执行网络操作，不阻塞主线程
        call.enqueue(object : Callback {
            override fun onFailure(call:Call, e: IOException) {
                Log.e(TAG, e.message?:"")
                handler.post { listener.onDownloadFailed(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                var inputStream: InputStream? = null
                val buf = ByteArray(2048)
                var len = 0
                val dir = File(saveDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                var fos: FileOutputStream? = null
                try {
                    // A non-2xx response becomes an exception, so the catch below reports it
                    // through onDownloadFailed.
                    if (!response.isSuccessful) {
                        response.close()
                        throw IOException("HTTP " + response.code)
                    }
                    inputStream = response.body?.byteStream() ?: throw Exception("inputStream is null")

                    // 如果使用解码
                    if (key != null) {
                        // 解密
                        try {
                            // If header parsing or cipher setup throws, the failure is reported
                            // here and the method returns early; the finally block still runs.
                            inputStream = decryptStream(response.body, key)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e(TAG, "Decryption failed!")
                            inputStream.close()
                            handler.post { listener.onDownloadFailed("Decryption failed!") }
                            return
                        }
                    }

                    // 下载文件
                    var current: Long = 0
                    // contentLength is -1 when the length is unknown, which leaves total
                    // non-positive and suppresses progress callbacks.
                    val total = response.body?.contentLength()?:0
                    val file = File(saveDir, saveName)
                    if (file.exists()) {
                        file.delete()
                    }
                    fos = FileOutputStream(file)
                    while (inputStream.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        current += len
                        if (total > 0) {
                            // Percent done, e.g. 1024 of 4096 bytes gives 25; one callback is
                            // posted per chunk read.
                            val p = (current * 1.0f / total * 100).toInt()
                            handler.post { listener.onDownloading(p) }
                        }
                    }
                    fos.flush()
                    handler.post { listener.onDownloadSuccess(file.absolutePath) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.post { listener.onDownloadFailed(e.message) }
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })

        return call
    }


    // 文件流解码
    @Throws(Exception::class)
    fun decryptStream(body: ResponseBody?, key: ByteArray?): InputStream {
        val stream = body?.byteStream()
        val iv = ByteArray(16)
        // The header before the ciphertext is 64 bytes: 4 skipped bytes, the 16-byte IV, then 44
        // more skipped bytes.
        stream?.skip(4)
        // A null stream or a short read both fail this check and throw.
        if (stream?.read(iv) != 16) {
            throw IOException("iv length error")
        }
        stream.skip(44)

        val keySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
        return CipherInputStream(body?.byteStream(), cipher)
    }

    // 获取文件名称
    fun getFileName(url: String) : String {
        var end = url.indexOf("?")
        if (end <= 0) {
            end = url.length
        }
        return url.substring(url.lastIndexOf("/", end) + 1, end)
    }
}
