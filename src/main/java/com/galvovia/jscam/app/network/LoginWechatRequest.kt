/*
 * Sends the WeChat login parameters in one suspend call and returns the raw Retrofit response
 * without examining it.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.RegisterResponse
import retrofit2.Response

/**
 * 微信登录请求
 */
internal class LoginWechatRequest(
    private val parameters: Map<String, String>
) {

    suspend fun send(): Response<RegisterResponse> {
        val service = RetrofitServiceBuilder.createJsonService()
        return service.loginWechat(parameters)
    }
}
