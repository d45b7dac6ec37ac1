package com.galvovia.jscam.app.network

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.aliyun.iot.ilop.demo.DemoApplication
import com.galvovia.jscam.app.network.bean.ProgressRequestBody
import com.galvovia.jscam.app.network.bean.SetAiDigestTimeRequest
import com.galvovia.jscam.app.utils.MMKVUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

object NetworkUtils {

    fun testPostUploadSpeed(callback: (Int) -> Unit) {
        val context = DemoApplication.application
        val file = createTempTestFile(context, 10)
        val url = MMKVUtils.getNetworkTestPostUrl()

        val client = OkHttpClient.Builder().connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS).build()

        // 精准记录实际发送的字节数和开始时间
        var uploaded = 0L
        val startTime = System.currentTimeMillis()
        // 用于标记是否已完成计算
        var finished = false

        // Each progress callback overwrites uploaded, so the last count received is the one
        // measured.
        val requestBody = ProgressRequestBody(file, "application/octet-stream") { bytes ->
            uploaded = bytes
        }

        // 只统计并回调一次，随后取消请求并删除临时文件
        fun calculateAndReport(call: Call?) {
            // The timer, onFailure and onResponse can each reach this point, and cancelling the
            // call can itself end in onFailure. This flag keeps the result to a single callback
            // and a single file delete.
            if (finished) return
            finished = true

            var duration = (System.currentTimeMillis() - startTime) / 1000.0
            // A report in the same millisecond as the start would divide by zero, so the elapsed
            // time is floored at 0.1 s.
            if (duration <= 0) duration = 0.1
            // Speed comes from the bytes counted as sent, not from the file size. For example,
            // 3,072,000 bytes over 3.0 s gives 3000 KB / 3.0 = 1000 KB/s.
            val speed = (uploaded / 1024.0) / duration
            Log.d("NetworkUtils", "POST测速结束：耗时 ${String.format("%.2f", duration)}s, 速率 ${speed.toInt()} KB/s")

            // The callback always runs on the main thread, whichever path triggered the report.
            Handler(Looper.getMainLooper()).post {
                callback(speed.toInt())
            }

            // 如果是通过超时触发的报告，立刻取消底层请求，释放网络资源
            call?.cancel()
            if (file.exists()) file.delete()
        }

        val request = Request.Builder().url(url).post(requestBody).build()

        // 将 call 赋给一个变量，方便超时后取消请求
        val call = client.newCall(request)

        // 发起异步请求
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                calculateAndReport(call)
            }
            override fun onResponse(call: Call, response: okhttp3.Response) {
                // The body is never read, and closing it releases the connection.
                response.close()
                calculateAndReport(call)
            }
        })

        // 设置 3 秒绝对超时定时器
        Handler(Looper.getMainLooper()).postDelayed({
            // The 3 s cap ends the test on slow links, and the bytes counted so far are still
            // reported.
            if (!finished) {
                Log.d("NetworkUtils", "POST 达到 3 秒上限，强行中断")
                calculateAndReport(call)
            }
        }, 3000L) // 3000毫秒 = 3秒
    }

    suspend fun startNetworkSpeedTest(block: (Boolean, Int) -> Unit) {
        // runNetworkSpeedTest is always invoked on the main dispatcher.
        withContext(Dispatchers.Main) {
            runNetworkSpeedTest(block)
        }
    }
    
    suspend fun openAiDigest(parameters: Map<String, String>, block: (Boolean, String, Map<String, Any>) -> Unit) {
        // A failure in building the service or in the call itself goes to the Failed handler. The
        // early return keeps the Received handler from also running.
        val response = try {
            val apiService =
                RetrofitServiceBuilder.createJsonService()
            apiService.openAiDigest(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "openAiDigest: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                openAiDigestFailed(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            openAiDigestReceived(response, block)
        }
    }

    suspend fun closeAiDigest(parameters: Map<String, String>, block: (Boolean, String, Map<String, Any>) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.closeAiDigest(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "closeAiDigest: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                closeAiDigestFailed(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            closeAiDigestReceived(response, block)
        }
    }

    suspend fun setAiDigestTime(parameters: SetAiDigestTimeRequest, block: (Boolean, String, Map<String, Any>) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.setAiDigestTime(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "setAiDigestTime: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                setAiDigestTimeFailed(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            setAiDigestTimeReceived(response, block)
        }
    }

    suspend fun getAiDigestStatus(parameters: Map<String, String>, block: (Boolean, String, Map<String, Any>) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.getAiDigestStatus(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "getAiDigestStatus: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                getAiDigestStatusFailed(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            getAiDigestStatusReceived(response, block)
        }
    }

    suspend fun openAiVideoHighlights(parameters: Map<String, String>, block: (Boolean, String, Map<String, Any>) -> Unit) {
        val response = try {
            val apiService = RetrofitServiceBuilder.createJsonService()
            apiService.openAiVideoHighlights(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "openAiVideoHighlights: exception = " + e.localizedMessage)
            withContext(Dispatchers.Main) {
                openAiVideoHighlightsFailed(block)
            }
            return
        }
        withContext(Dispatchers.Main) {
            openAiVideoHighlightsReceived(response, block)
        }
    }
}
