/*
 * Converts a verification-code response into one callback call carrying success, the code and a
 * message. A null response is treated as a timeout and gets the timeout tip; a successful HTTP
 * call with body status 200 passes true, the data rendered with toString as the code, and the
 * body's msg; any other outcome passes false with a null code.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.CommonResponse
import org.json.JSONObject
import retrofit2.Response

class SendVerifyCodeResultHandler(
    private val response: Response<CommonResponse>?,
    private val block: (success: Boolean, verifyCode: String?, message: String?) -> Unit
) {
    fun invoke() {
        // The response parameter is nullable so callers can pass null when no reply arrived in
        // time; that check must come first.
        if (response == null) {
            // 如果请求没有结果（超时），直接返回错误信息
            Log.d("NetworkUtils", "sendVerifyCode: request timed out")
            block(false, null, getString(R.string.request_timeout_tips))
        } else if (response.isSuccessful) {
            // 请求成功
            if (response.body()?.status == 200) {
                // 返回值符合预期
                val realResponse = response.body()
                Log.d("NetworkUtils", "sendVerifyCode: success = ${realResponse?.data}")
                // If data is null, a null code is passed.
                block(true, realResponse?.data?.toString(), realResponse?.msg)
            } else {
                // 返回值不符合预期
                val realResponse = response.body()
                Log.d("NetworkUtils", "sendVerifyCode: error msg = ${realResponse?.msg}")
                block(false, null, realResponse?.msg)
            }
        } else {
            // 请求失败，此处要解析出 errorBody 的错误信息
            val errorBody = response.errorBody()?.string()
            Log.d("NetworkUtils", "sendVerifyCode: error = $errorBody")
            // Same fallback as the reset handlers: only a JSON error body with a msg field
            // overrides the generic failure text.
            val message = if (!errorBody.isNullOrEmpty()) {
                try {
                    val jsonObject = JSONObject(errorBody)
                    if (jsonObject.has("msg")) {
                        jsonObject.getString("msg")
                    } else {
                        getString(R.string.error_request_failure)
                    }
                } catch (e: Exception) {
                    Log.e("NetworkUtils", "解析 errorBody 失败", e)
                    getString(R.string.error_request_failure) // 解析失败时，提供默认提示
                }
            } else {
                getString(R.string.error_request_failure)
            }
            block(false, null, message)
        }
    }
}
