/*
 * Reads a cloud availability response into a callback of success, message and two flags. Both
 * flags are false whenever the response is not a success.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.galvovia.jscam.app.network.bean.CommonResponse

import retrofit2.Response

internal fun handleCloudAvailableResponse(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Boolean, Boolean) -> Unit
) {
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "queryCloudAvailable: success = ${response.body()?.data}")
        // Only a value equal to Boolean true sets the flag. A missing key, a null data map or the
        // string "true" all give false.
        val isCloudAvailable = response.body()?.data?.get("available") == true
        val isPopupAdAlert = response.body()?.data?.get("isPopupAdAlert") == true
        block(true, null, isCloudAvailable, isPopupAdAlert)
        return
    }

    if (response.isSuccessful) {
        Log.d("NetworkUtils", "queryCloudAvailable: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg, false, false)
        return
    }

    Log.d("NetworkUtils", "queryCloudAvailable: error = ${response.errorBody()?.string()}")
    block(false, null, false, false)
}
