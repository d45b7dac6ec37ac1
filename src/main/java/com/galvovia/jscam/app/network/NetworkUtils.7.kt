package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.BindLogRequest
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.network.bean.ReportLogRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending network calls for the 4G data plan, app update check, preview and bind log
 * reporting, and the AI experience package query. Each call runs a request through the
 * JSON service and hands the response, or the failure, back on the main dispatcher.
 */
object NetworkUtils {

    // 上次上报预览日志的时间，用于拦截 5 秒内的重复上报
    private var reportTime = 0L

    /**
     * 查询4G流量套餐信息
     */
    suspend fun canReceive4gDataPlan(
        parameters: Map<String, String>,
        block: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.canReceive4gDataPlan(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "canReceive4gDataPlan: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "网络请求失败", null)
            }
            // Returning here makes block run exactly once per call, with only the failure.
            return
        }

        withContext(Dispatchers.Main) {
            // body() is null for a non-2xx reply, and the safe cast also yields null when the body
            // is not a map, so block can get success with null data.
            @Suppress("UNCHECKED_CAST")
            val data = response.body() as? Map<String, Any>
            // isSuccessful means an HTTP 2xx code; message() is the HTTP status text, not a
            // message from the body.
            block(response.isSuccessful, response.message(), data)
        }
    }

    /**
     * 领取4G流量套餐
     */
    suspend fun receive4gDataPlan(
        parameters: Map<String, String>,
        block: (Boolean, String?) -> Unit
    ) {
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.receive4gDataPlan(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "receive4gDataPlan: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "网络请求失败")
            }
            return
        }

        withContext(Dispatchers.Main) {
            block(response.isSuccessful, response.message())
        }
    }

    /**
     * 检查应用更新
     */
    suspend fun checkAppUpdate(
        parameters: CheckAppRequest,
        block: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.checkAppUpdate(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "checkAppUpdate: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "网络请求失败", null)
            }
            return
        }

        withContext(Dispatchers.Main) {
            // Same null rules as the 4G plan query: data is null on a non-2xx reply or a non-map
            // body.
            @Suppress("UNCHECKED_CAST")
            val data = response.body() as? Map<String, Any>
            block(response.isSuccessful, response.message(), data)
        }
    }

    /**
     * 上报预览日志
     */
    suspend fun reportPreviewLog(
        parameters: ReportLogRequest,
        block: (Boolean, String?) -> Unit
    ) {
        val now = System.currentTimeMillis()
        // A report within 5 seconds of the last accepted one is refused, e.g. last at 1000 ms, a
        // call at 5999 ms is refused and one at 6000 ms goes ahead; 0 means none accepted yet.
        // This refusal runs block on the caller's dispatcher, not Main.
        if (reportTime != 0L && now - reportTime < 5000L) {
            block(false, "重复上报出图 ")
            return
        }
        // Stamped before the request, so a request that fails or throws still blocks another try
        // for 5 seconds.
        reportTime = now

        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.reportPreviewLog(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "reportPreviewLog: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "网络请求失败")
            }
            return
        }

        withContext(Dispatchers.Main) {
            block(response.isSuccessful, response.message())
        }
    }

    /**
     * 上报绑定日志
     */
    suspend fun bindLogLog(
        parameters: BindLogRequest,
        block: (Boolean, String?) -> Unit
    ) {
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.bindLogLog(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "bindLogLog: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "网络请求失败")
            }
            return
        }

        withContext(Dispatchers.Main) {
            block(response.isSuccessful, response.message())
        }
    }

    /**
     * 查询AI体验包
     */
    suspend fun queryAiExperiencePackage(
        parameters: Map<String, String>,
        block: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        val response = try {
            val jsonRetrofitService = RetrofitServiceBuilder.createJsonService()
            jsonRetrofitService.queryAiExperiencePackage(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiExperiencePackage: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                block(false, "网络请求失败", null)
            }
            return
        }

        withContext(Dispatchers.Main) {
            // Same null rules as the 4G plan query: data is null on a non-2xx reply or a non-map
            // body.
            @Suppress("UNCHECKED_CAST")
            val data = response.body() as? Map<String, Any>
            block(response.isSuccessful, response.message(), data)
        }
    }
}
