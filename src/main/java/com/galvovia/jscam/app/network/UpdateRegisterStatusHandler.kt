/*
 * Turns a Retrofit response for the register-status update into one boolean for the callback: true
 * only when the HTTP call succeeded and the body's status is 200.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class UpdateRegisterStatusHandler(private val response: Response<CommonResponse>, private val block: (Boolean) -> Unit) {

    fun execute() {
        // A 2xx reply with a null body or any other status still gives false; errorBody is read
        // only for non-2xx replies.
        if (response.isSuccessful) {
            // 处理成功响应
            if (response.body()?.status == 200) {
                // 处理业务成功响应
                Log.d("NetworkUtils", "updateRegisterStatus: success = ${response.body()?.data}")
                block.invoke(true)
            } else {
                // 处理业务错误
                Log.d("NetworkUtils", "updateRegisterStatus: error msg = ${response.body()?.msg}")
                block.invoke(false)
            }
        } else {
            // 处理错误响应
            Log.d("NetworkUtils", "updateRegisterStatus: error = ${response.errorBody()?.string()}")
            block.invoke(false)
        }
    }
}
