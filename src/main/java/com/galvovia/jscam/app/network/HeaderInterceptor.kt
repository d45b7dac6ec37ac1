package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.utils.MMKVUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the content type and the saved login token (js_accessToken) to each call of the app backend.
 */
class HeaderInterceptor(private val contentType: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("Content-Type", contentType)
        val token = MMKVUtils.loadLoginData()?.js_accessToken
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
