/*
 * Turns a finished Retrofit response from a password-reset call into one callback invocation: true
 * with no message only when the HTTP call succeeded and the body's status is 200, otherwise false
 * with the best message available. A non-200 body passes its own msg, which may be null; an HTTP
 * error reads the error body as JSON and uses its msg field, falling back to the generic failure
 * string.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.CommonResponse
import org.json.JSONObject
import retrofit2.Response

class ResetPasswordResultHandler(
    private val response: Response<CommonResponse>,
    private val block: (success: Boolean, errorMessage: String?) -> Unit
) {
    fun invoke() {
        if (response.isSuccessful) {
            // 请求成功
            if (response.body()?.status == 200) {
                // 返回值符合预期
                val realResponse = response.body()
                Log.d("NetworkUtils", "resetPassword: success = ${realResponse?.data}")
                block(true, null)
            } else {
                // 返回值不符合预期
                val realResponse = response.body()
                Log.d("NetworkUtils", "resetPassword: error msg = ${realResponse?.msg}")
                block(false, realResponse?.msg)
            }
        } else {
            // 请求失败
            val errorBody = response.errorBody()?.string()
            Log.d("NetworkUtils", "resetPassword: error = $errorBody")
            // 尝试从 errorBody 里解析出 msg
            val message = if (!errorBody.isNullOrEmpty()) {
                try {
                    val jsonObject = JSONObject(errorBody)
                    // 如果有 msg 字段就取，没有就用默认提示
                    if (jsonObject.has("msg")) {
                        jsonObject.getString("msg")
                    } else {
                        getString(R.string.error_request_failure)
                    }
                } catch (e: Exception) {
                    Log.e("NetworkUtils", "解析 errorBody 失败", e)
                    getString(R.string.error_request_failure)
                }
            } else {
                getString(R.string.error_request_failure)
            }
            block(false, message)
        }
    }
}
