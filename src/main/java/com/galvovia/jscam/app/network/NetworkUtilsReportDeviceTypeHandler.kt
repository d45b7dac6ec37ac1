/*
 * Turns a device type report response into a success flag and a message. Success needs an HTTP
 * success code and a body status of 200. A body rejection passes its msg, and an HTTP error passes
 * null after logging.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

suspend fun NetworkUtils.reportDeviceTypeHandler(
    response: Response<CommonResponse?>,
    block: (Boolean, String?) -> Unit
) {
    if (response.isSuccessful) {
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "reportDeviceType: success = ${response.body()?.data}")
            block(true, null)
        } else {
            Log.d("NetworkUtils", "reportDeviceType: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg)
        }
    } else {
        Log.d("NetworkUtils", "reportDeviceType: error = ${response.errorBody()?.string()}")
        block(false, null)
    }
}
