/*
 * Maps a Retrofit response for the AI video events list onto a (success, message, data) callback.
 * Each path calls the callback once and then returns.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.AiVideoEventsListData
import com.galvovia.jscam.app.network.bean.AiVideoEventsListResponse

import retrofit2.Response

internal fun handleAiVideoEventsListResponse(
    response: Response<AiVideoEventsListResponse>,
    block: (Boolean, String?, AiVideoEventsListData?) -> Unit
) {
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "queryAiVideoEventsList: success = ${response.body()?.data}")
        block(true, null, response.body()?.data)
        return
    }

    // An HTTP 2xx whose body status is not 200 passes the server's msg along. With a null body the
    // message is null as well.
    if (response.isSuccessful) {
        Log.d("NetworkUtils", "queryAiVideoEventsList: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg, null)
        return
    }

    Log.d("NetworkUtils", "queryAiVideoEventsList: error = ${response.errorBody()?.string()}")
    block(false, null, null)
}

/**
 * Reports failure with no message and no data, the same arguments as the non-2xx path.
 */
internal fun notifyAiVideoEventsListFailure(
    block: (Boolean, String?, AiVideoEventsListData?) -> Unit
) {
    block(false, null, null)
}
