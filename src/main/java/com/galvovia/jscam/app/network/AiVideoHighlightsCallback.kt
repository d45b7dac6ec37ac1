/*
 * Maps a Retrofit response for AI video highlights onto a (success, message, map) callback. On
 * success the body's data map is passed through as it is.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.CommonResponse

import retrofit2.Response

internal fun handleAiVideoHighlightsResponse(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "queryAiVideoHighlights: success = ${response.body()?.data}")
        block(true, null, response.body()?.data)
        return
    }

    if (response.isSuccessful) {
        Log.d("NetworkUtils", "queryAiVideoHighlights: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg, null)
        return
    }

    // On a non-2xx response the error body is read only to log it. The callback gets no message,
    // so the caller cannot tell this case apart from a failed call.
    Log.d("NetworkUtils", "queryAiVideoHighlights: error = ${response.errorBody()?.string()}")
    block(false, null, null)
}

internal fun notifyAiVideoHighlightsFailure(
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    block(false, null, null)
}
