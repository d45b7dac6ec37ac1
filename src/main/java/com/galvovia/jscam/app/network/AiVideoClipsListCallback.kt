/*
 * Turns a Retrofit response for the AI video clips list into exactly one call of a (success,
 * message, data) callback. A separate notifier reports failure when the request produced no
 * response at all.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.AiVideoClipsListData
import com.galvovia.jscam.app.network.bean.AiVideoClipsListResponse

import retrofit2.Response

internal fun handleAiVideoClipsListResponse(
    response: Response<AiVideoClipsListResponse>,
    block: (Boolean, String?, AiVideoClipsListData?) -> Unit
) {
    // Success needs both an HTTP 2xx and a body status of 200. A null body makes the status null,
    // so it falls through to the next check.
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "queryAiVideoClipsList: success = ${response.body()?.data}")
        block(true, null, response.body()?.data)
        return
    }

    if (response.isSuccessful) {
        Log.d("NetworkUtils", "queryAiVideoClipsList: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg, null)
        return
    }

    Log.d("NetworkUtils", "queryAiVideoClipsList: error = ${response.errorBody()?.string()}")
    block(false, null, null)
}

internal fun notifyAiVideoClipsListFailure(
    block: (Boolean, String?, AiVideoClipsListData?) -> Unit
) {
    block(false, null, null)
}
