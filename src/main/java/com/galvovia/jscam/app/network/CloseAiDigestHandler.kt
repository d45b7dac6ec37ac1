/*
 * Maps a Retrofit response for closing the AI digest to a callback. A 200 body status passes the
 * data map, and other cases fail with the server's msg or null.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

fun NetworkUtils.handleCloseAiDigest(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    // A transport-level HTTP error skips the body check and gives null for both message and data.
    if (response.isSuccessful) {
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "closeAiDigest: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "closeAiDigest: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg, null)
        }
    } else {
        Log.d("NetworkUtils", "closeAiDigest: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
