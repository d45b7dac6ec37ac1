/*
 * Converts a Retrofit reply for the daily summary into a single callback call with a success flag,
 * an optional message and the data map.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.CommonResponse

import retrofit2.Response

internal fun handleDailySummary(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    if (response.isSuccessful) {
        // Success needs both an HTTP success and a body status of exactly 200; a null body takes
        // the else branch with a null message.
        if (response.body() != null && response.body()!!.status == 200) {
            Log.d("NetworkUtils", "getDailySummary: success = " + response.body()?.data)
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "getDailySummary: error msg = " + response.body()?.msg)
            block(false, response.body()?.msg, null)
        }
    } else {
        Log.d("NetworkUtils", "getDailySummary: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
