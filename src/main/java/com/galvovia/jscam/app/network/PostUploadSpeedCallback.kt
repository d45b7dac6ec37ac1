/*
 * Receives the OkHttp outcome of the POST upload speed test and hands the shared timing and
 * byte-count state to testPostUploadSpeedCalculateAndReport. Both the success and the failure path
 * make this call, with the same arguments.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * isReported and bytesSent are mutable holders, so changes made to them by other code are seen
 * here when the report runs.
 */
class PostUploadSpeedCallback(
    private val isReported: Ref.BooleanRef,
    private val startTime: Long,
    private val bytesSent: Ref.LongRef,
    private val testFile: File,
    private val callback: (Int) -> Unit
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // 只要有了 Response 回调，说明上行(Request)已经发完了！
        Log.d("NetworkUtils", "POST 提前完成")
        testPostUploadSpeedCalculateAndReport(
            isReported,
            startTime,
            bytesSent,
            testFile,
            callback,
            call
        )

        // 记得关闭流，释放资源
        response.close()
    }

    override fun onFailure(call: Call, e: IOException) {
        Log.e("NetworkUtils", "POST 测速过程中中断或失败: ${e.message}")
        // The failure path takes the same report path as the success path, with no response to
        // close.
        testPostUploadSpeedCalculateAndReport(
            isReported,
            startTime,
            bytesSent,
            testFile,
            callback,
            call
        )
    }
}
