/*
 * Maps a Retrofit response for closing AI video highlights to a callback. A body status of 200
 * passes the data map, another status passes the server's msg, and an HTTP error passes nothing.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

fun NetworkUtils.handleCloseAiVideoHighlights(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    if (response.isSuccessful) {
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "closeAiVideoHighlights: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "closeAiVideoHighlights: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg, null)
        }
    } else {
        Log.d("NetworkUtils", "closeAiVideoHighlights: error = ${response.errorBody()?.string()}")
        // The error body has already been read for logging, so the caller can't tell this failure
        // apart by message.
        block(false, null, null)
    }
}
