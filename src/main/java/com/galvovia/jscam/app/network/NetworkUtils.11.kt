package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.AiVideoClipsListData
import com.galvovia.jscam.app.network.bean.AiVideoClipsListRequest
import com.galvovia.jscam.app.network.bean.AiVideoEventsListData
import com.galvovia.jscam.app.network.bean.AiVideoEventsListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call makes the request on the caller's dispatcher, then hands the outcome to a result or
 * failure handler on the main thread along with the caller's block.
 */
object NetworkUtils {

    suspend fun closeAiVideoHighlights(
        parameters: Map<String, String>,
        block: (success: Boolean, message: String, data: Map<String, Any?>) -> Unit
    ) {
        // The try is an expression: only a completed call assigns response, and every exception
        // path returns before it is used.
        val response = try {
            // A service is built on every call, so nothing is shared between requests.
            val api = RetrofitServiceBuilder.createJsonService()
            api.closeAiVideoHighlights(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "closeAiVideoHighlights: exception = ${e.localizedMessage}")
            // Failures are also switched to Main, so the handlers are reached from the main thread
            // on both paths.
            withContext(Dispatchers.Main) {
                closeAiVideoHighlightsFailure(block)
            }
            // Without this return, the code would continue past the catch with no response.
            return
        }

        withContext(Dispatchers.Main) {
            closeAiVideoHighlightsResult(response, block)
        }
    }

    suspend fun queryAiVideoHighlights(
        parameters: Map<String, String>,
        block: (success: Boolean, message: String, data: Map<String, Any?>) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryAiVideoHighlights(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiVideoHighlights: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                queryAiVideoHighlightsFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            queryAiVideoHighlightsResult(response, block)
        }
    }

    suspend fun queryAiVideoEventsList(
        parameters: AiVideoEventsListRequest,
        block: (success: Boolean, message: String, data: AiVideoEventsListData?) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryAiVideoEventsList(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiVideoEventsList: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                queryAiVideoEventsListFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            queryAiVideoEventsListResult(response, block)
        }
    }

    suspend fun queryAiVideoClipsList(
        parameters: AiVideoClipsListRequest,
        block: (success: Boolean, message: String, data: AiVideoClipsListData?) -> Unit
    ) {
        val response = try {
            val api = RetrofitServiceBuilder.createJsonService()
            api.queryAiVideoClipsList(parameters)
        } catch (e: Exception) {
            Log.d("NetworkUtils", "queryAiVideoClipsList: exception = ${e.localizedMessage}")
            withContext(Dispatchers.Main) {
                queryAiVideoClipsListFailure(block)
            }
            return
        }

        withContext(Dispatchers.Main) {
            queryAiVideoClipsListResult(response, block)
        }
    }
}
