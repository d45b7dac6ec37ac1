/*
 * Maps a device-bind response to a success flag and a message. Status 200 on an HTTP success
 * succeeds, and any other status passes the body's msg. An HTTP error only logs its error body and
 * passes a null message.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal suspend fun deviceBindResult(
    response: Response<CommonResponse>,
    block: (Boolean, String?) -> Unit
) {
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "deviceBind: success = ${response.body()?.data}")
        block(true, null)
    } else if (response.isSuccessful) {
        Log.d("NetworkUtils", "deviceBind: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg)
    } else {
        Log.d("NetworkUtils", "deviceBind: error = ${response.errorBody()?.string()}")
        block(false, null)
    }
}
