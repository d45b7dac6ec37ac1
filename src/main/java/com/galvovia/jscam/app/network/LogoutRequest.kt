/*
 * Sends the logout parameters in one suspend call, getting the JSON service from
 * RetrofitServiceBuilder on every send and returning the raw response.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

/**
 * 退出登录请求
 */
internal class LogoutRequest(
    private val parameters: Map<String, String>
) {

    suspend fun send(): Response<CommonResponse> {
        val service = RetrofitServiceBuilder.createJsonService()
        return service.logout(parameters)
    }
}
