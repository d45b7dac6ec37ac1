/*
 * Reduces the old-user sync response to a single success flag. The server's message is logged but
 * not passed on.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal fun handleSyncTuyaOldUserResponse(response: Response<CommonResponse>, block: (Boolean) -> Unit) {
    if (response.isSuccessful) {
        // Success needs an HTTP 2xx and a body status of exactly 200, and a missing body counts as
        // failure.
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "syncTuyaOldUser: success = ${response.body()?.data}")
            block(true)
        } else {
            Log.d("NetworkUtils", "syncTuyaOldUser: error msg = ${response.body()?.msg}")
            block(false)
        }
    } else {
        Log.d("NetworkUtils", "syncTuyaOldUser: error = ${response.errorBody()?.string()}")
        block(false)
    }
}
