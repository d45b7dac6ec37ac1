package com.galvovia.jscam.app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.aliyun.iot.ilop.demo.DemoApplication
import com.galvovia.jscam.app.network.bean.OssResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.RandomAccessFile

// This part of the class covers the suspending backend calls for device binding,
// device type reporting, device type queries and OSS token retrieval, as well as
// a timed upload speed test with its temporary file and cleanup helpers.
object NetworkUtils {

    /**
     * The block is always invoked on the main thread, with the failure handler when the request
     * throws.
     */
    suspend fun deviceBind(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        // 执行网络请求
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.deviceBind(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "deviceBind: exception = ${e.localizedMessage}")
            // 切换主线程回调失败
            withContext(Dispatchers.Main) {
                handleDeviceBindFailure(block)
            }
            // Returning here keeps the success handler from also running after a failure.
            return
        }

        // 切换主线程处理成功响应
        withContext(Dispatchers.Main) {
            handleDeviceBindResponse(response, block)
        }
    }

    suspend fun reportDeviceType(parameters: Map<String, String>, block: (Boolean, String?) -> Unit) {
        // 执行网络请求
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.reportDeviceType(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "reportDeviceType: exception = ${e.localizedMessage}")
            // 切换主线程回调失败
            withContext(Dispatchers.Main) {
                handleReportDeviceTypeFailure(block)
            }
            return
        }

        // 切换主线程处理成功响应
        withContext(Dispatchers.Main) {
            handleReportDeviceTypeResponse(response, block)
        }
    }

    suspend fun queryDeviceType(deviceIds: List<String>, block: (Boolean, Map<String, String>?, String?) -> Unit) {
        // The ids are sent as a JSON list under the "deviceIds" key.
        val param = mapOf("deviceIds" to deviceIds)

        // 执行网络请求
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryDeviceType(param)

        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryDeviceType: exception = ${e.localizedMessage}")
            // 切换主线程回调失败
            withContext(Dispatchers.Main) {
                handleQueryDeviceTypeFailure(block)
            }
            return
        }

        // 切换主线程处理成功响应
        withContext(Dispatchers.Main) {
            handleQueryDeviceTypeResponse(response, block)
        }
    }

    suspend fun getOssTokenForSpeedTest(block: (Boolean, Int?) -> Unit) {
        val response = try {
            RetrofitServiceBuilder.createJsonService().getOssToken()
        } catch (e: Exception) {
            Log.e("NetworkUtils", "getOssTokenForSpeedTest 异常: ${e.localizedMessage}")
            // 切换到主线程回调
            withContext(Dispatchers.Main) {
                handleOssTokenForSpeedTestFailure(block)
            }
            return
        }

        // 在主线程处理响应并回调
        withContext(Dispatchers.Main) {
            handleOssTokenForSpeedTestResponse(response, block)
        }
    }

    /**
     * Uploads a 10 MB file to the bucket using the STS credentials in ossResponse. Reports KB/s
     * when the upload finishes or after 3 s, whichever comes first.
     */
    fun testUploadSpeed(ossResponse : OssResponse, callback: (Int) -> Unit) {
        // 生成 10MB 的测试文件
        val tempFile = createTempTestFile(DemoApplication.application, 10)
        val bucketName = ossResponse.data?.bucket
        // The millisecond timestamp gives each test its own object key under speed_test/.
        val objectKey = "speed_test/${System.currentTimeMillis()}.txt"

        val credentialProvider = OSSStsTokenCredentialProvider(
            ossResponse.data?.accessKeyId,
            ossResponse.data?.accessKeySecret,
            ossResponse.data?.securityToken
        )
        val endpoint = ossResponse.data?.endPoint

        val oss = OSSClient(DemoApplication.application, endpoint, credentialProvider)
        val request = PutObjectRequest(bucketName, objectKey, tempFile.absolutePath)

        var uploadedBytes: Long = 0
        val startTime = System.currentTimeMillis()
        var isCompleted = false

        // Only the latest byte count is kept; the total is already known from the file size.
        request.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, _ ->
            uploadedBytes = currentSize
        }

        /**
         * 辅助函数：计算速率并执行清理
         */
        fun calculateAndReport() {
            // Only the first trigger reports. Success and the 3 s timer both call this, so the
            // callback and cleanup run once.
            if (isCompleted) return

            isCompleted = true

            // 计算耗时（秒）
            var durationInSec = (System.currentTimeMillis() - startTime) / 1000.0

            // 防止除以 0：如果是瞬间完成的，至少算作 0.1 秒，避免速率达到无穷大
            if (durationInSec <= 0) durationInSec = 0.1

            // 公式：KB/s = (字节数 / 1024) / 耗时秒数
            val speedKbPerSec = (uploadedBytes / 1024.0) / durationInSec

            // 打印 Log 提示耗时
            Log.d("NetworkUtils", "测速结束：耗时 ${String.format("%.2f", durationInSec)}s, 速率 ${String.format("%.2f", speedKbPerSec)} KB/s")

            // Post to the main looper so the callback always runs on the main thread, whichever
            // path triggered the report.
            Handler(Looper.getMainLooper()).post {
                // 返回计算后的 KB/s 整数
                callback(speedKbPerSec.toInt())
            }

            // 执行最终清理（删本地文件，删云端文件）
            cleanup(tempFile, oss, bucketName, objectKey)
        }

        // 使用 OSS 的异步上传，这样可以随时调用 task.cancel()
        val task = oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(req: PutObjectRequest, res: PutObjectResult) {
                // 如果正常上传完了，进行正常的速率计算
                calculateAndReport()
            }

            override fun onFailure(req: PutObjectRequest, clientEx: ClientException?, serviceEx: ServiceException?) {
                // 注意：手动 cancel 任务时，这里也会进入 onFailure
                if (!isCompleted) {
                    Log.e("NetworkUtils", "上传失败: ${clientEx?.message}")
                }
            }
        })

        // --- 核心逻辑：设置 3 秒定时器 ---
        val handler = Handler(Looper.getMainLooper())
        // If the upload fails before 3 s, onFailure leaves isCompleted false, so this timer still
        // reports a speed from the bytes sent so far.
        handler.postDelayed({
            if (!isCompleted) {
                Log.d("NetworkUtils", "达到 3 秒上限，强行中断并计算速率")
                task.cancel() // 强行杀死任务
                calculateAndReport()
            }
        }, 3000) // 3000ms = 3s
    }

    // ================= 内部功能函数 =================

    // 生成临时测试文件
    private fun createTempTestFile(context: Context, sizeInMB: Int): File {
        // The fixed name means each test replaces the file left by the previous one.
        val file = File(context.externalCacheDir, "speed_test_temp.txt")
        if (file.exists()) file.delete()

        // 使用 RandomAccessFile 快速创建固定大小的稀疏文件
        RandomAccessFile(file, "rw").use { randomAccessFile ->
            randomAccessFile.setLength(sizeInMB * 1024 * 1024L)
        }
        return file
    }

    /**
     * The local file is deleted on the calling thread. The remote delete runs on a new thread, and
     * its errors are ignored.
     */
    private fun cleanup(tempFile: File, oss: OSS, bucket: String?, key: String?) {
        if (tempFile.exists()) tempFile.delete()
        // 在非 UI 线程删除云端文件，避免阻塞
        Thread {
            try {
                oss.deleteObject(DeleteObjectRequest(bucket, key))
            } catch (e: Exception) {
                // 忽略删除错误
            }
        }.start()
    }
}
