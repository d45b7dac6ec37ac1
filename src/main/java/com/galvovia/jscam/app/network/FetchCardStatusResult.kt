/*
 * Passes the body of an HTTP-successful card-status response, which may be null, together with the
 * callback to NetworkUtils.processSuccessfulResponse. An HTTP error is logged and yields an empty
 * string, as the failure path does.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal suspend fun fetchCardStatusResult(
    response: Response<CommonResponse>,
    block: (String) -> Unit
) {
    if (response.isSuccessful) {
        NetworkUtils.processSuccessfulResponse(response.body(), block)
    } else {
        Log.d("NetworkUtils", "fetchCardStatus: error = ${response.errorBody()?.string()}")
        block("")
    }
}
