/*
 * Maps an ad-show-rules response to a success flag, a message and a rules map. Only status 200 on
 * an HTTP success passes the body's data map. Any other status passes the body's msg with no data,
 * and an HTTP error logs its error body and passes neither.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

internal suspend fun getAdShowRulesResult(
    response: Response<CommonResponse>,
    block: (Boolean, String?, Map<String, Any>?) -> Unit
) {
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "getAdShowRules: success = ${response.body()?.data}")
        block(true, null, response.body()?.data)
    } else if (response.isSuccessful) {
        Log.d("NetworkUtils", "getAdShowRules: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg, null)
    } else {
        Log.d("NetworkUtils", "getAdShowRules: error = ${response.errorBody()?.string()}")
        block(false, null, null)
    }
}
