/*
 * Maps a logout response into exactly one callback call and treats a null response as a timeout. A
 * successful HTTP reply counts as success only when its body status is 200; any other reply
 * reports failure with a server message or the default message.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.CommonResponse
import org.json.JSONObject
import retrofit2.Response

internal class LogoutResultHandler(
    private val response: Response<CommonResponse>?,
    private val block: (success: Boolean, message: String?) -> Unit
) {

    fun handle() {
        // The response is nullable here, so the caller can pass null to report a timeout rather
        // than a request failure.
        if (response == null) {
            Log.d("NetworkUtils", "logout: request timed out")
            block.invoke(false, getString(R.string.request_timeout_tips))
        } else if (response.isSuccessful) {
            val result = response.body()
            // A missing body leaves status null, so it is reported as a failure with a null
            // message.
            if (result?.status == 200) {
                Log.d("NetworkUtils", "logout: success = ${result.data}")
                block.invoke(true, null)
            } else {
                Log.d("NetworkUtils", "logout: error msg = ${result?.msg}")
                block.invoke(false, result?.msg)
            }
        } else {
            val errorBody = response.errorBody()?.string()
            Log.d("NetworkUtils", "logout: error = $errorBody")

            // 默认获取的错误
            var mesage = getString(R.string.error_request_failure)
            // 尝试解析 errorBody 字符串，如果它是有效的 JSON 格式
            if (!errorBody.isNullOrEmpty()) {
                // Malformed or non-object JSON is caught and logged, which leaves the default
                // message in place.
                try {
                    val jsonObject = JSONObject(errorBody)
                    if (jsonObject.has("msg")) {
                        mesage = jsonObject.getString("msg")
                    }
                } catch (e: Exception) {
                    // 如果 errorBody 不是一个合法的 JSON 字符串，您可能需要其他的处理方式，
                    // 或者简单地记录异常。
                    Log.e("NetworkUtils", "解析 errorBody 失败", e)
                }
            }
            // 提示错误信息
            block.invoke(false, mesage)
        }
    }
}
