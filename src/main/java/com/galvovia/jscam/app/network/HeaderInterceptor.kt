package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Adds the content type and the saved login token (js_accessToken) to each call of the app backend. A reply of
 * HTTP 401 (the login has ended or expired) asks the user to log in again, with the server's message.
 */
class HeaderInterceptor(private val contentType: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("Content-Type", contentType)
        val token = MMKVUtils.loadLoginData()?.js_accessToken
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        val response = chain.proceed(builder.build())
        if (response.code == 401 && !token.isNullOrEmpty()) {
            val msg = runCatching { JSONObject(response.peekBody(4096).string()).optString("msg") }.getOrNull()
            DialogUtils.showNeedLoginDialog(msg)
        }
        return response
    }
}
