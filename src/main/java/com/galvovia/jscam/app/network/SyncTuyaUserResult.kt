/*
 * Maps the user sync response to a success flag, adding the server's message for status failures
 * only.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal fun handleSyncTuyaUserResponse(response: Response<CommonResponse>, block: (Boolean, String?) -> Unit) {
    if (response.isSuccessful) {
        // The body status must be exactly 200, and a null body makes this comparison false.
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "syncTuyaUser: success = ${response.body()?.data}")
            block(true, null)
        } else {
            Log.d("NetworkUtils", "syncTuyaUser: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg)
        }
    } else {
        // An HTTP-level error passes a null message, the same as a status failure whose body has
        // no msg.
        Log.d("NetworkUtils", "syncTuyaUser: error = ${response.errorBody()?.string()}")
        block(false, null)
    }
}
