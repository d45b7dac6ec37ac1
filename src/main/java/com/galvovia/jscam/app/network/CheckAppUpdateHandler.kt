/*
 * Turns a Retrofit response for the update check into one callback: success with the body's data
 * map, or failure with the server's message or with nothing.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

fun NetworkUtils.handleCheckAppUpdate(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    if (response.isSuccessful) {
        // An HTTP success can still fail. A null body or a status other than 200 goes to the else
        // branch, which passes the body's msg (possibly null).
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "checkAppUpdate: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "checkAppUpdate: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg, null)
        }
    } else {
        // Reading errorBody().string() consumes the stream, so this log line is the only place the
        // error text appears. The caller gets no message.
        Log.d("NetworkUtils", "checkAppUpdate: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
