/*
 * Reports the outcome of cancelPreDeleteAccount to block, and never passes the response data.
 * Unlike the other result handlers, an HTTP failure always sends a message. That message is the
 * error_request_failure string, replaced by the msg field of the error body when the body is JSON
 * and has that key.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.aliyun.iot.demo.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.app.network.bean.CommonResponse
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import retrofit2.Response

/**
 * Reports the outcome of the cancelPreDeleteAccount request to [block].
 */
internal class CancelPreDeleteAccountResultHandler(
    private val response: Response<CommonResponse>,
    private val block: (Boolean, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (response.isSuccessful) {
            val commonResponse = response.body()
            if (commonResponse != null && commonResponse.status == 200) {
                Log.d("NetworkUtils", "cancelPreDeleteAccount: success = ${response.body()?.data}")
                block(true, null)
            } else {
                Log.d("NetworkUtils", "cancelPreDeleteAccount: error msg = ${response.body()?.msg}")
                block(false, response.body()?.msg)
            }
        } else {
            // The error body is read once into errorText, because it is both logged and parsed
            // below.
            val errorText = response.errorBody()?.string()
            Log.d("NetworkUtils", "cancelPreDeleteAccount: error = $errorText")
            var message = getString(R.string.error_request_failure)
            // Prefer the server's "msg" from the error body over the generic text
            if (!errorText.isNullOrEmpty()) {
                // A body that is not JSON, such as an HTML error page, throws here. The catch logs
                // it, and the generic message is kept.
                try {
                    val json = JSONObject(errorText)
                    // With no msg key, as in {"code":500}, the generic text stays.
                    if (json.has("msg")) {
                        message = json.getString("msg")
                    }
                } catch (e: Exception) {
                    Log.e("NetworkUtils", "解析 errorBody 失败", e)
                }
            }
            // On this path the message is never null, because it falls back to the resource
            // string.
            block(false, message)
        }
    }
}
