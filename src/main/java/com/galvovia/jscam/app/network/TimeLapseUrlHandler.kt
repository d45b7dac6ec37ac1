/*
 * Turns a Retrofit response carrying a CommonResponse into exactly one callback call. It is a
 * success with the body's data only when the HTTP call succeeded and the body status is 200.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal class TimeLapseUrlHandler(
    private val httpResponse: Response<CommonResponse>,
    private val block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    operator fun invoke() {
        if (httpResponse.isSuccessful) {
            httpResponse.body()?.let {
                // A successful HTTP call can still carry an application error status; its msg is
                // passed on, with no data.
                if (it.status != 200) {
                    Log.d("NetworkUtils", "getTimeLapseUrl: error msg = ${it.msg}")
                    block(false, it.msg, null)
                } else {
                    Log.d("NetworkUtils", "getTimeLapseUrl: success = ${it.data}")
                    block(true, null, it.data)
                }
            } ?: run {
                Log.d("NetworkUtils", "getTimeLapseUrl: error msg = null")
                block(false, null, null)
            }
        } else {
            // An HTTP error sends no message to the callback; the error body is only logged.
            Log.d("NetworkUtils", "getTimeLapseUrl: error = ${httpResponse.errorBody()?.string()}")
            block(false, null, null)
        }
    }
}
