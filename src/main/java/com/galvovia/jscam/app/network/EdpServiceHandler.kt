/*
 * Maps a possibly null Retrofit reply for the EDP service onto the callback, checking in turn for
 * a missing reply, HTTP failure, then the body's own status.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.EDPData
import com.galvovia.jscam.app.network.bean.EDPResponse

import retrofit2.Response

internal fun handleEdpService(
    response: Response<EDPResponse>?,
    block: (Boolean, String?, EDPData?) -> Unit
) {
    // A null response means the request timed out
    if (response == null) {
        Log.d("NetworkUtils", "getEDPService: request timed out")
        // Only this path passes a message taken from local string resources; other failures pass
        // the server's msg or null.
        block(false, getString(R.string.request_timeout_tips), null)
        return
    }
    if (response.isSuccessful) {
        // For example, HTTP 200 with body status 401 gives (false, server msg, null).
        if (response.body() != null && response.body()!!.status == 200) {
            Log.d("NetworkUtils", "getEDPService: success = " + response.body()?.data)
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "getEDPService: error msg = " + response.body()?.msg)
            block(false, response.body()?.msg, null)
        }
    } else {
        Log.d("NetworkUtils", "getEDPService: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
