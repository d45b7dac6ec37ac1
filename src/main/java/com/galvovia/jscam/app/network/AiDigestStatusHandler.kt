/*
 * Turns a Retrofit reply for the AI digest status into one callback call carrying a success flag,
 * an optional server message and the data map.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.CommonResponse

import retrofit2.Response

internal fun handleAiDigestStatus(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    if (response.isSuccessful) {
        // An HTTP 200 whose body reports status 500 still counts as failure and passes the body's
        // msg.
        if (response.body() != null && response.body()!!.status == 200) {
            Log.d("NetworkUtils", "getAiDigestStatus: success = " + response.body()?.data)
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "getAiDigestStatus: error msg = " + response.body()?.msg)
            block(false, response.body()?.msg, null)
        }
    } else {
        // Reading the error body consumes it.
        Log.d("NetworkUtils", "getAiDigestStatus: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
