/*
 * Maps a login response to a single block(success, message, data) call. On success the message is
 * null; on failure the data is null. Timeouts and unreadable errors use string resources.
 */
package com.galvovia.jscam.app.network

import android.util.Log

import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.RegisterResponse

import org.json.JSONObject

import retrofit2.Response

// 处理登录响应并回调结果，null 响应视为请求超时
internal suspend fun handleLoginResult(
    response: Response<RegisterResponse>?,
    block: (Boolean, String?, Data?) -> Unit
) {
    if (response == null) {
        Log.d("NetworkUtils", "login: request timed out")
        block(false, getString(R.string.request_timeout_tips), null)
        return
    }
    
    if (response.isSuccessful) {
        // An HTTP 2xx is not enough: the body's status must also equal 200. Any other value,
        // including a missing body, takes the failure branch with the body's msg, which may be
        // null.
        if (response.body()?.status == 200) {
            Log.d("NetworkUtils", "login: success = ${response.body()?.data}")
            block(true, null, response.body()?.data)
        } else {
            Log.d("NetworkUtils", "login: error msg = ${response.body()?.msg}")
            block(false, response.body()?.msg, null)
        }
    } else {
        // The body stream can only be read once, so it is stored here for both the log and the
        // JSON parse.
        val errorBody = response.errorBody()?.string()
        Log.d("NetworkUtils", "login: error = $errorBody")
        val errorMsg = if (errorBody.isNullOrEmpty()) {
            getString(R.string.error_request_failure)
        } else {
            // Non-JSON bodies make JSONObject throw. The catch below turns that into the generic
            // failure message.
            try {
                val json = JSONObject(errorBody)
                if (json.has("msg")) {
                    json.getString("msg")
                } else {
                    getString(R.string.error_request_failure)
                }
            } catch (e: Exception) {
                Log.e("NetworkUtils", "解析 errorBody 失败", e)
                getString(R.string.error_request_failure)
            }
        }
        block(false, errorMsg, null)
    }
}
