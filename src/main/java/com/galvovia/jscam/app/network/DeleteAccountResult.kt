/*
 * Maps an account-deletion response to a success flag and an optional message. Only an HTTP
 * success whose body status is 200 counts as success. An HTTP success with any other status passes
 * the body's msg, which may be null.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.CommonResponse
import org.json.JSONObject
import retrofit2.Response

internal suspend fun deleteAccountResult(
    response: Response<CommonResponse>,
    block: (Boolean, String?) -> Unit
) {
    if (response.isSuccessful && response.body()?.status == 200) {
        Log.d("NetworkUtils", "deleteAccount: success = ${response.body()?.data}")
        block(true, null)
    } else if (response.isSuccessful) {
        Log.d("NetworkUtils", "deleteAccount: error msg = ${response.body()?.msg}")
        block(false, response.body()?.msg)
    } else {
        // The error body is read once into a string because it can be consumed only once, and it
        // is needed both for the log and for the JSON parse.
        val errorJsonString = response.errorBody()?.string()
        Log.d("NetworkUtils", "deleteAccount: error = $errorJsonString")
        // 解析error body
        var errorMsg = getString(R.string.error_request_failure)
        // A null, empty, non-JSON or msg-less error body keeps the default message.
        if (!errorJsonString.isNullOrEmpty()) {
            try {
                val errorJson = JSONObject(errorJsonString)
                if (errorJson.has("msg")) {
                    errorMsg = errorJson.getString("msg")
                }
            } catch (e: Exception) {
                Log.e("NetworkUtils", "解析 errorBody 失败", e)
            }
        }
        block(false, errorMsg)
    }
}
