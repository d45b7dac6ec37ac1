/*
 * Sends the verification-code request through a JSON Retrofit service obtained from
 * RetrofitServiceBuilder on each call, returning the raw response without checking its status.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.CommonResponse
import retrofit2.Response

class SendVerifyCodeRequest(private val parameters: Map<String, String>) {
    suspend operator fun invoke(): Response<CommonResponse> {
        val requestService = RetrofitServiceBuilder.createJsonService()
        return requestService.sendVerifyCode(parameters)
    }
}
