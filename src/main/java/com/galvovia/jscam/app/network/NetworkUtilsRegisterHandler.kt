/*
 * Maps a register response, or null when the request timed out, to the callback's success flag,
 * message and data. Success needs both an HTTP success code and a body status of 200. Otherwise
 * the message comes from the body, from the msg field of a JSON error body, or from a generic
 * failure string.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.RegisterResponse
import org.json.JSONObject
import retrofit2.Response

suspend fun NetworkUtils.registerHandler(
    response: Response<RegisterResponse?>?,
    block: (Boolean, String?, Data?) -> Unit
) {
    when {
        // 1. 处理超时情况
        response == null -> {
            Log.d("NetworkUtils", "register: request timed out")
            block(false, getString(R.string.request_timeout_tips), null)
        }

        // 2. 成功响应处理
        response.isSuccessful -> {
            // An HTTP success can still fail at the app level; a missing body also lands in the
            // else branch, with a null message.
            if (response.body()?.status == 200) {
                Log.d("NetworkUtils", "register: success = ${response.body()?.data}")
                block(true, null, response.body()?.data)
            } else {
                Log.d("NetworkUtils", "register: error msg = ${response.body()?.msg}")
                block(false, response.body()?.msg, null)
            }
        }

        // 3. 失败响应处理
        else -> {
            val responseError = response.errorBody()?.string()
            Log.d("NetworkUtils", "register: error = $responseError")
            var errorMsg = getString(R.string.error_request_failure)
            // Example: an error body of {"msg":"exists"} gives "exists", while non-JSON text or
            // JSON without msg keeps the generic message.
            if (!responseError.isNullOrEmpty()) {
                try {
                    val json = JSONObject(responseError)
                    if (json.has("msg")) {
                        errorMsg = json.getString("msg")
                    }
                } catch (e: Exception) {
                    Log.e("NetworkUtils", "解析 errorBody 失败", e)
                }
            }
            block(false, errorMsg, null)
        }
    }
}
