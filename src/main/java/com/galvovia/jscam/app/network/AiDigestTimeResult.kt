/*
 * Turns a Retrofit response for the AI digest time call into the shared callback triple of success
 * flag, message and data.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal fun handleAiDigestTimeResponse(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit,
) {
    if (response.isSuccessful) {
        // Success needs an HTTP 2xx and a body status of exactly 200, and a null body fails this
        // check.
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "setAiDigestTime: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "setAiDigestTime: error msg = ${response.body()?.msg}")
            // A status failure passes on the server's msg, while an HTTP failure below passes
            // neither message nor data.
            block(false, response.body()?.msg, null)
        }
    } else {
        Log.d("NetworkUtils", "setAiDigestTime: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
