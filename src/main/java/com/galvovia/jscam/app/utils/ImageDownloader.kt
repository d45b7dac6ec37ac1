/*
 * Measures download throughput rather than keeping the image. It requests the URL on the IO
 * dispatcher and reads the body into a reusable 8 KB buffer for at most about 3 seconds,
 * discarding the bytes. It returns the average speed in whole KB/s. It returns 0 for a non-2xx
 * status, a null body, an elapsed time of 0, or any exception, so callers cannot tell a failure
 * from no data.
 */
package com.galvovia.jscam.app.utils

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class ImageDownloader {

    /**
     * The 15-second limits apply to connecting and to each single read, separately from the
     * 3-second measuring window.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    suspend fun downloadImage(url: String): Int = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .build()

        Log.d("ImageDownloader", "downloadImage: start, url=$url")

        try {
            Log.d("ImageDownloader", "downloadImage: executing request...")
            // use closes the response even when the block returns early.
            client.newCall(request).execute().use { response ->
                Log.d("ImageDownloader", "downloadImage: got response, code=${response.code}")
                if (!response.isSuccessful) {
                    Log.e("ImageDownloader", "downloadImage: server returned error code ${response.code}")
                    return@withContext 0
                }

                val body = response.body ?: run {
                    Log.e("ImageDownloader", "downloadImage: ResponseBody is null")
                    return@withContext 0
                }

                body.use { responseBody ->
                    val startTime = System.currentTimeMillis()
                    var totalBytes = 0L
                    val buffer = ByteArray(8 * 1024)
                    val inputStream = responseBody.byteStream()

                    Log.d("ImageDownloader", "downloadImage: start reading stream...")

                    // If the coroutine is cancelled, the loop stops and the speed is still
                    // computed from the bytes read so far.
                    while (isActive) {
                        val now = System.currentTimeMillis()
                        // The window is measured from the start of reading, not from the request.
                        // It is checked only between reads, so one slow read can run past 3
                        // seconds.
                        if (now - startTime >= 3000) {
                            Log.d("ImageDownloader", "downloadImage: reached 3 seconds timeout")
                            break
                        }

                        val bytesRead = try {
                            inputStream.read(buffer)
                        } catch (e: IOException) {
                            Log.e("ImageDownloader", "downloadImage: read error = ${e.message}", e)
                            // A read error ends the loop but keeps the bytes already counted, so a
                            // partial speed is returned rather than 0.
                            break
                        }

                        // A small image may end well before 3 seconds, and the speed is then
                        // averaged over that shorter time.
                        if (bytesRead == -1) {
                            Log.d("ImageDownloader", "downloadImage: stream end reached (finished early)")
                            break
                        }

                        totalBytes += bytesRead
                    }

                    val endTime = System.currentTimeMillis()
                    // Example: 614400 bytes in 3000 ms gives 600 KB over 3.0 s, which is 200 KB/s
                    // after truncation to Int.
                    val elapsedSeconds = (endTime - startTime) / 1000.0
                    // When the stream ends within the same millisecond, the elapsed time is 0 and
                    // the result is 0 to avoid dividing by zero.
                    val avgSpeed = if (elapsedSeconds > 0) {
                        ((totalBytes / 1024.0) / elapsedSeconds).toInt()
                    } else 0

                    Log.d("ImageDownloader", "downloadImage: finished, avgSpeed=$avgSpeed KB/s, totalBytes=$totalBytes, totalTime=${endTime - startTime}ms")
                    return@withContext avgSpeed
                }
            }
        } catch (e: SocketTimeoutException) {
            Log.e("ImageDownloader", "downloadImage: timeout, e=${e.message}", e)
            return@withContext 0
        } catch (e: IOException) {
            Log.e("ImageDownloader", "downloadImage: io error, e=${e.message}", e)
            return@withContext 0
        } catch (e: Exception) {
            Log.e("ImageDownloader", "downloadImage: unexpected error, e=${e.message}", e)
            return@withContext 0
        }
    }
}
