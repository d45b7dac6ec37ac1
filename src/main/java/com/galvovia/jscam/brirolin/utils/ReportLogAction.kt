/*
 * Requests a server-side log report for one device and hands the response to reportLogResult on
 * the main thread.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reportLogAction(devId: String) {
    try {
        val params = mapOf(
            "deviceId" to devId
        )
        val service = RetrofitServiceBuilder.createJsonService()
        val response = service.reportLog(params)
        // 结果提示需要在主线程中处理
        withContext(Dispatchers.Main) {
            reportLogResult(response)
        }
    } catch (e: Exception) {
        Log.d(DeviceUtils.TAG, "reportLog: exception = ${e.localizedMessage}")
    }
}
