/*
 * Converts a nickname-update response into one callback call, using the same rules as the logout
 * handlers but with no null-response case. Success needs both an HTTP success and a body status of
 * 200.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.CommonResponse
import org.json.JSONObject
import retrofit2.Response

/**
 * 处理更新结果。
 */
internal class ModifyNickNameResultHandler(
    private val response: Response<CommonResponse>,
    private val block: (success: Boolean, message: String?) -> Unit
) {

        fun handle() {
            if (response.isSuccessful) {
                val result = response.body()
                // For example, an HTTP 200 reply whose body has status 500 and a msg reports false
                // with that msg.
                if (result?.status == 200) {
                    Log.d("NetworkUtils", "modifyNickName: success = ${result.data}")
                    block.invoke(true, null)
                } else {
                    Log.d("NetworkUtils", "modifyNickName: error msg = ${result?.msg}")
                    block.invoke(false, result?.msg)
                }
            } else {
                // string() consumes the error body, so it is read once and kept for both logging
                // and parsing.
                val errorBody = response.errorBody()?.string()
                Log.d("NetworkUtils", "modifyNickName: error = $errorBody")

                // 默认获取的错误
                var mesage = getString(R.string.error_request_failure)
                // 尝试解析 errorBody 字符串，如果它是有效的 JSON 格式
                if (!errorBody.isNullOrEmpty()) {
                    try {
                        val jsonObject = JSONObject(errorBody)
                        // Only a msg key overrides the default; an error body like {"code":1}
                        // keeps the generic failure text.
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
