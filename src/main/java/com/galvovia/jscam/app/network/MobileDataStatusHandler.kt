/*
 * Maps a Retrofit response for the mobile data status call onto one callback: success with the
 * data map, the server message on a non-200 body status, or a bare failure.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal class MobileDataStatusHandler(
    private val response: Response<CommonResponse>,
    private val block: (Boolean, String?, Map<String, Any>?) -> Unit,
) {
    operator fun invoke() {
        if (response.isSuccessful && response.body()?.status == 200) {
            Log.d("NetworkUtils", "getMobileDataStatus: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else if (response.isSuccessful) {
            Log.d("NetworkUtils", "getMobileDataStatus: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg, null)
        } else {
            // HTTP errors leave body() null, so the error body is only logged and the callback
            // gets no message or data.
            Log.d("NetworkUtils", "getMobileDataStatus: error = ${response.errorBody()?.string()}")
            block(false, null, null)
        }
    }
}
